/*
 * Shows a paged grid of music entries for one parent category, whose id comes from the launching
 * intent's "musicid" extra, plus a mini player bar that drives a background music service.
 * loadMusicList posts currentPage, a fixed pageSize of 10 and parentId. Its callback either
 * replaces the grid's rows or appends to them, depending on the refresh direction that triggered
 * it. Pull-down resets the page to 1, pull-up or scrolling to the bottom advances it, and a failed
 * request steps it back. Player buttons send intents with numeric "state" codes to the service,
 * while a receiver registered in onCreate and unregistered in onDestroy updates the bar from
 * "sendmessage" and "sendprogress" broadcasts.
 */
package com.lannetix.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lannetix.adapter.MusicGridAdapter;
import com.lannetix.constant.ApiPaths;
import com.lannetix.entivity.MusicTwoData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 乐房详情界面
 */
public class MusicTwoActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshGridView gridView;
    private MusicGridAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; replacing loads clear and refill it in
     * place so the adapter sees the new rows.
     */
    private List<MusicTwoData.DataBean.ContentBean> dataList = new ArrayList<MusicTwoData.DataBean.ContentBean>();
    /**
     * Items of the most recent successfully parsed page.
     */
    private List<MusicTwoData.DataBean.ContentBean> contentList;
    /**
     * Category id read from the "musicid" extra, -1 when absent; sent as parentId with every page
     * request.
     */
    private int parentId;
    /**
     * 1-based page number, incremented before a pull-up load and decremented when that load fails,
     * never below 1.
     */
    private int currentPage = 1;
    private LoadingDialog loadingDialog;
    private TextView backButton;
    private TextView titleView;
    private TextView searchButton;
    private FrameLayout playerLayout;
    private MyCircleImageView coverImage;
    private Animation rotateAnimation;
    private TextView nameText;
    private ImageButton playButton = null;
    private RoundProgressBar progressBar = null;
    private ImageButton nextButton = null;
    private ImageView playWayButton = null;

    /**
     * 1 means paused and 2 means playing, as handled in onClick; the receiver overwrites it from
     * the service's "isplay" extra.
     */
    private int playState = 2;
    /**
     * Cycles 1 -> 2 -> 3 -> 1 on each tap of the play-way button.
     */
    private int playMode = 1;// 默认为列表循环
    /**
     * Track length from the last "sendmessage" broadcast; used as the progress maximum and as the
     * upper bound for accepted progress values.
     */
    private int duration;
    private TextView personNameView;
    private int currentTime;
    private SharedPreferences preferences;
    /**
     * Value of "isshowplay" in the "Userlogin" preferences, -1 when the key is missing; the bar is
     * restored only when it is positive.
     */
    private int showPlayFlag = -1;

    /**
     * Called from onCreate after the views are bound; opens the loading dialog that
     * loadMusicList's callback dismisses, and requests page 1.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadMusicList();
        adapter = new MusicGridAdapter(dataList, this);
        gridView.setAdapter(adapter);
        // Enables both pull directions; the direction of each refresh later tells the response
        // handler whether to replace or append.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Restarting at page 1 makes the response replace the list instead of extending
                // it.
                currentPage = 1;
                loadMusicList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The page is advanced before the request; the failure paths in loadMusicList undo
                // this.
                currentPage++;
                loadMusicList();
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the last item visible, the grid is switched to
                // footer-only mode and refreshed from code, so the append path in loadMusicList
                // runs as for a manual pull-up; the callback restores BOTH afterwards.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.e("appLog", "到底了！！！！！！！！！！");
                    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    gridView.setRefreshing();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_toolbar_left:
            finish();
            break;
        case R.id.fl_player:
            startActivity(new Intent(this, MusicPlayActivity.class));
            break;
        case R.id.playBtn:// 播放暂停按钮
            // The UI flips at once: moving to playing starts the cover rotation and sends command
            // 4, moving to paused cancels it and sends command 5.
            switch (playState) {
            case 1:// paused->play
                coverImage.startAnimation(rotateAnimation);
                playState = 2;
                playButton.setImageResource(R.drawable.paly_music_s);
                MusicTwoActivity.this.sendServiceCommand(4, -1);
                break;
            case 2:// play->paused
                rotateAnimation.cancel();
                playState = 1;
                playButton.setImageResource(R.drawable.stop_music_s);
                MusicTwoActivity.this.sendServiceCommand(5, -1);
                break;
            default:
                break;
            }
            break;
        case R.id.nextBtn:// 下一首
            // Command 6 asks the service for the next track; the new track's details arrive later
            // through the "sendmessage" broadcast.
            MusicTwoActivity.this.sendServiceCommand(6, -1);
            break;
        case R.id.playWay:// 播放方式的切换
            switch (playMode) {
            case 1:// 列表循环->单曲循环
                playWayButton.setImageResource(R.drawable.music_d_s);
                playMode = 2;
                Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
                break;
            case 2:// 单曲循环->随机播放
                playWayButton.setImageResource(R.drawable.music_s_s);
                playMode = 3;
                Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
                break;
            case 3:// 随机播放->列表循环
                playWayButton.setImageResource(R.drawable.music_c_s);
                playMode = 1;
                Toast.makeText(this, "列表循环", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
            // The new mode number (1, 2 or 3) is itself sent as the command code, so each mode
            // maps onto one of sendServiceCommand's codes 1–3.
            sendServiceCommand(playMode, -1);
            break;
        case R.id.tv_search:
            // Records a search visit as the "Music_Search_Visits" custom event with source "Click"
            // before opening the search screen.
            Map<String, String> value1 = new HashMap<>();
            value1.put("Source", "Click");
            new UmengCustomStatUtils().UmengCustomStat(this, "Music_Search_Visits", value1);
            startActivity(new Intent(this, MusicSearch.class));
            break;
        }

    }

    /**
     * 传输各种指令给server
     * @param commandCode
     * @param value
     */
    private void sendServiceCommand(int commandCode, int value) {
        // 通过intent传递给server的指令
        Intent itSendCommand = new Intent();
        // Codes 1 through 8 write a "state" extra and set isbyvalue to false; any other code still
        // starts the service, with no extras.
        itSendCommand.setAction("com.lannetix.service.MusicService");
        switch (commandCode) {
        case 1:
            itSendCommand.putExtra("state", commandCode);
            itSendCommand.putExtra("isbyvalue", false);
            break;
        case 2:
            itSendCommand.putExtra("state", commandCode);
            itSendCommand.putExtra("isbyvalue", false);
            break;
        case 3:
            itSendCommand.putExtra("state", commandCode);
            itSendCommand.putExtra("isbyvalue", false);
            break;
        case 4:
            itSendCommand.putExtra("state", commandCode);
            itSendCommand.putExtra("isbyvalue", false);
            break;
        case 5:
            itSendCommand.putExtra("state", commandCode);
            itSendCommand.putExtra("isbyvalue", false);
            break;
        case 6:
            itSendCommand.putExtra("state", commandCode);
            itSendCommand.putExtra("isbyvalue", false);
            break;
        case 7:
            itSendCommand.putExtra("state", commandCode);
            itSendCommand.putExtra("isbyvalue", false);
            break;
        case 8:
            itSendCommand.putExtra("state", commandCode);
            itSendCommand.putExtra("state", value);
            itSendCommand.putExtra("isbyvalue", false);
            break;
        }
        // Limiting the intent to this app's package makes startService resolve the action only
        // within the app.
        itSendCommand.setPackage(getPackageName());
        startService(itSendCommand);
    }

    private void loadMusicList() {
        Map<String, String> params = new HashMap<>();
        // Both paging values go out as strings; each page holds 10 items.
        params.put("currentPage", currentPage + "");
        params.put("pageSize", String.valueOf(10));
        params.put("parentId", parentId + "");
        HWOkHttpUtil.post("http://api.app-server.example/" + ApiPaths.MUSIC_TWO_LIST, params, new StringCallback() {
            public void handleResponse(String response, int reqCode) {
                Gson gson = new Gson();
                MusicTwoData musicTwoData = null;
                try {
                    // Malformed JSON is caught and leaves musicTwoData null, which routes the
                    // response to the failure branch below.
                    musicTwoData = gson.fromJson(response, MusicTwoData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Success requires status 0 and a non-null content list; any other response is
                // treated like a failed page.
                if (musicTwoData != null && musicTwoData.getStatus() == 0 && musicTwoData.getData().getContent() != null) {
                    contentList = musicTwoData.getData().getContent();
                    if (contentList != null) {
                        // The refresh direction currently in progress decides the outcome: if it
                        // does not show the footer loading layout, the page replaces dataList;
                        // otherwise it is appended through the adapter.
                        if (!gridView.getCurrentMode().showFooterLoadingLayout()) {
                            dataList.clear();
                            dataList.addAll(contentList);
                            gridView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            gridView.onRefreshComplete();
                        } else {
                            adapter.addData(contentList ); // 追加数据
                            adapter.notifyDataSetChanged();
                            gridView.onRefreshComplete();
                            // Footer-only mode may have been set by the scroll listener, so both
                            // pull directions are enabled again after an append.
                            gridView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    // Undoes the pull-up increment, so a failed page 3 leaves currentPage at 2 and
                    // the next pull-up retries page 3; page 1 stays 1.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    gridView.onRefreshComplete();
                    gridView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onError(Call call, Exception e, int reqCode) {
                // Uses the application context for the toast; the page counter and grid mode are
                // then reset as in the failed-response branch.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                if (currentPage > 1) {
                    currentPage--;
                }
                gridView.onRefreshComplete();
                gridView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(Object o, int reqCode) {
                // The raw result is cast to String, and all parsing and list updates happen in
                // handleResponse.
                handleResponse((String) o, reqCode);
            }
        });
    }

    /**接收server发送回来的消息广播接收器（包括播放过程中的进度，状态等等）
     *
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "isshow" can only reveal the bar, never hide it; title, artist name, cover and
            // duration are updated on every "sendmessage".
            if (action.equals("sendmessage")) {
                boolean a = intent.getBooleanExtra("isshow", false);
                if (a) {
                    playerLayout.setVisibility(View.VISIBLE);
                }
                nameText.setText(intent.getStringExtra("title"));
                personNameView.setText(intent.getStringExtra("name"));
                BaseApplinaction.context.display(coverImage, intent.getStringExtra("icon"));
                // getInt yields 0 when "duration" is missing; a zero duration then makes every
                // later progress value fail the check below.
                duration = intent.getExtras().getInt("duration");
                progressBar.setMax(duration);// 设置进度条最大值
                // "isplay" defaults to true, so a message without it shows the playing state and
                // starts the cover rotation.
                if (intent.getBooleanExtra("isplay", true)) {
                    coverImage.startAnimation(rotateAnimation);
                    playState = 2;
                    playButton.setImageResource(R.drawable.paly_music_s);
                } else {
                    rotateAnimation.cancel();
                    playState = 1;
                    playButton.setImageResource(R.drawable.stop_music_s);
                }
            }
            if (action.equals("sendprogress")) {
                currentTime = intent.getExtras().getInt("currentTime");
                // Accepts only values in (0, duration]: with duration 240000, a currentTime of 0
                // or 250000 is ignored and 120000 fills half the ring.
                if (currentTime > 0 && currentTime <= duration) {
                    progressBar.setMax(duration);// 设置进度条最大值
                    progressBar.setProgress(currentTime);
                }
            }
        }
    };

    /**
     * Compares each running service's class name with the music service's fully qualified name and
     * returns true on the first match, false when none matches.
     */
    private boolean isServiceRunning() {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            if ("com.lannetix.service.MusicService".equals(serviceInfo.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.music_two_activity);
        backButton = (TextView) findViewById(R.id.top_toolbar_left);
        searchButton = (TextView) findViewById(R.id.tv_search);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        gridView = (PullToRefreshGridView)findViewById(R.id.lv);
        playerLayout = (FrameLayout) findViewById(R.id.fl_player);
        coverImage = (MyCircleImageView) findViewById(R.id.iv);
        nameText = (TextView) findViewById(R.id.name);
        playButton = (ImageButton) findViewById(R.id.playBtn);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        nextButton = (ImageButton) findViewById(R.id.nextBtn);
        playWayButton = (ImageView) findViewById(R.id.playWay);
        personNameView = (TextView) findViewById(R.id.name_person);

        nextButton.setOnClickListener(this);
        playWayButton.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // -1 is used when the launching intent has no "musicid" extra.
        parentId = getIntent().getIntExtra("musicid", -1);
        String name = getIntent().getStringExtra("name");
        if (name != null) {
        	titleView.setText(name);
        }
        // rotateAnimation is built only after initViews, but before the receiver that starts and
        // cancels it is registered.
        initViews();
        // 下面用于歌曲封面的旋转
        this.rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // A linear interpolator keeps the cover turning at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        // 1000 repeats of 8000 ms each allow about 8,000,000 ms (roughly 2.2 hours) of continuous
        // rotation per start.
        rotateAnimation.setRepeatCount(1000);
        // Keeps the cover at its last angle when the rotation is cancelled or ends.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(8000);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // 歌曲进度广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("sendmessage");
        filter.addAction("sendprogress");
        // The flag-taking overload exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering these two actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        preferences = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        showPlayFlag = preferences.getInt("isshowplay", -1);
        boolean playIsExist = isServiceRunning();
        // The bar is shown and a "resume" broadcast sent only when the service runs and the flag
        // is positive; if the service runs but the flag is not positive, the bar keeps its current
        // visibility.
        if (playIsExist) {
            if (showPlayFlag > 0) {
                playerLayout.setVisibility(View.VISIBLE);
                Intent i_continue = new Intent();
                i_continue.setAction("resume");
                this.sendBroadcast(i_continue);
            }
        } else {
            playerLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        // Repeats the onCreate check so that, on returning from another screen, the bar matches
        // whether the service is still running.
        super.onResume();
        preferences = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        showPlayFlag = preferences.getInt("isshowplay", -1);
        boolean playIsExist = isServiceRunning();
        if (playIsExist) {
            if (showPlayFlag > 0) {
                playerLayout.setVisibility(View.VISIBLE);
                Intent i_continue = new Intent();
                i_continue.setAction("resume");
                this.sendBroadcast(i_continue);
            }
        } else {
            playerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity and keep touching its views.
        unregisterReceiver(receiver);
    }
}
