/*
 * Shows a grid of child music entries for one parent id, loaded page by page from a web endpoint,
 * with pull-down to reload and pull-up or reaching the bottom to append the next page of nine. A
 * bottom mini player mirrors the music service: "sendmessage" and "sendprogress" broadcasts update
 * its title, artist, spinning cover and ring progress, and its buttons send numbered commands to
 * the service through startService. The page number, the adapter's list and the grid's current
 * pull direction are shared between the refresh listeners and the request callbacks, which use
 * that direction to choose between replacing and appending. The mini player's visibility is
 * checked again on create and on every resume.
 */
package com.lannetix.activity.music;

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

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lannetix.adapter.MusicMoreAdapter;
import com.lannetix.entivity.MusicHomePageMoreBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class MusicHomePageMoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView back;
    private TextView text;
    private TextView tv_search;
    private PullToRefreshGridView grided_musicmore;
    private MusicMoreAdapter adapter;
    private LoadingDialog dialog;
    private SharedPreferences loginPrefs;

    private FrameLayout playerView;

    /**
     * Play/pause toggle state: 2 means playing (cover spins, a click sends pause code 5), 1 means
     * paused (a click sends play code 4); the receiver also sets it from the service's "isplay"
     * extra.
     */
    private int playState = 2;
    /**
     * Loop mode shown by the play-way icon, cycling 1 list loop, 2 single loop, 3 shuffle; these
     * values double as action codes 1 to 3.
     */
    private int play_way = 1;
    /**
     * Ring maximum from the last "sendmessage" broadcast; progress values above it are ignored.
     */
    private int duration;
    private int currentTime;
    /**
     * Read from PublicResource; a positive value with the service running makes the mini player
     * visible.
     */
    private int isPlaying = -1;

    /**
     * Backing list handed to the adapter; a first load or pull-down clears and refills it.
     */
    private List<MusicHomePageMoreBean> music = new ArrayList<MusicHomePageMoreBean>();
    private List<MusicHomePageMoreBean> json;
    /**
     * 1-based page index: reset to 1 on pull-down, incremented on pull-up, and stepped back when a
     * pull-up fails or returns nothing.
     */
    private int page = 1;
    /**
     * Taken from the "musicid" extra, -1 when the extra is absent, and sent as the "parentId"
     * query value.
     */
    private int parentId;
    private TextView name;

    /*底部播放按钮*/
    private ImageButton playBtn = null;
    /*底部跳转按钮*/
    private ImageButton nextBtn = null;
    /*播放方式*/
    private ImageView icon_playway = null;

    private RoundProgressBar roundProgressBar = null;
    private MyCircleImageView iv;
    private TextView name_person;
    private Animation operatingAnim;


    /**
     * Listens for track-change and progress broadcasts and keeps the mini player in step with the
     * service; registered in onCreate after every view and the animation it touches exist.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sendmessage")) {
                // The player is only ever shown here, never hidden, so a message with "isshow"
                // false leaves the current visibility as it is.
                if (intent.getBooleanExtra("isshow", false)) {//更新底部播放器
                    playerView.setVisibility(View.VISIBLE);
                }
                name.setText(intent.getStringExtra("title"));
                name_person.setText(intent.getStringExtra("name"));
                GlideDisPlay.display(iv, intent.getStringExtra("icon"));//更新图
                duration = intent.getExtras().getInt("duration");
                roundProgressBar.setMax(duration);
                // A message without "isplay" counts as playing, so the cover starts spinning and
                // playState becomes 2.
                boolean isStartPlay = intent.getBooleanExtra("isplay", true);
                if (isStartPlay) {
                    iv.startAnimation(operatingAnim);
                    playState = 2;
                    playBtn.setImageResource(R.drawable.paly_music_s);
                } else {
                    operatingAnim.cancel();
                    playState = 1;
                    playBtn.setImageResource(R.drawable.stop_music_s);
                }
            }
            if (intent.getAction().equals("sendprogress")) {//进度条广播
                currentTime = intent.getExtras().getInt("currentTime");
                // Non-positive progress is dropped; with duration 240 a currentTime of 250 is also
                // skipped, while 120 draws the ring half full.
                if (currentTime <= 0) return;
                if (currentTime <= duration) {
                    roundProgressBar.setMax(duration);
                    roundProgressBar.setProgress(currentTime);
                }

            }
        }
    };

    /**
     * Shows the loading dialog, starts the first request for page 1, binds the adapter and wires
     * the pull and scroll listeners; either request callback dismisses the dialog.
     */
    private void initview() {
        dialog = new LoadingDialog(this);
        dialog.show();
        initData();
        adapter = new MusicMoreAdapter(music, this);
        grided_musicmore.setAdapter(adapter);
        // BOTH allows pull from the top (reload) and from the bottom (next page).
        grided_musicmore.setMode(PullToRefreshBase.Mode.BOTH);
        grided_musicmore.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {   //下拉刷新
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {   //上拉拉动
                page++;
                initData();
            }

        });
        grided_musicmore.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当页面处于静止状态，并且最后一项可以见得情况就是到底了
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.e("lannetixLog", "到底了！！！！！！！！！！");
                    // Narrowing the mode to the end before setRefreshing makes the library refresh
                    // from the bottom, which runs onPullUpToRefresh and loads the next page; both
                    // callbacks restore BOTH afterwards.
                    grided_musicmore.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    grided_musicmore.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Sends one command to the music service as an intent whose "state" extra is the action code
     * and whose "isbyvalue" is false; unknown codes still start the service with no extras.
     */
    private void action(int actionCode, int state) {
        Intent intent = new Intent();
        intent.setAction("com.lannetix.service.MusicService");
        switch (actionCode) {
            case 1:
                //列表循环
                intent.putExtra("state", actionCode);
                intent.putExtra("isbyvalue", false);
                break;
            case 2:
                //单曲循环
                intent.putExtra("state", actionCode);
                intent.putExtra("isbyvalue", false);
                break;
            case 3:
                //随机循环
                intent.putExtra("state", actionCode);
                intent.putExtra("isbyvalue", false);
                break;
            case 4:
                //播放
                intent.putExtra("state", actionCode);
                intent.putExtra("isbyvalue", false);
                break;
            case 5:
                //暂停
                intent.putExtra("state", actionCode);
                intent.putExtra("isbyvalue", false);
                break;
            case 6:
                //下一首
                intent.putExtra("state", actionCode);
                intent.putExtra("isbyvalue", false);
                break;
            case 7:
                intent.putExtra("state", actionCode);
                intent.putExtra("isbyvalue", false);
                break;
            case 8:
                intent.putExtra("state", actionCode);
                intent.putExtra("state", state);
                intent.putExtra("isbyvalue", false);
                break;
        }
        // Android 5.0 and later reject implicit service intents, so the package is set to make the
        // intent explicit to this app.
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * Requests page `page` of nine children of parentId; the callbacks read the grid's current
     * pull direction to decide whether the result replaces or extends the list.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("rows", String.valueOf(9));
        params.put("parentId", "" + parentId);
        HWOkHttpUtil.get("https://api.music-app.example/music/findchildMusicPage", params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure a pulled-up page is stepped back, so the next pull up asks for it again.
                if (grided_musicmore.getCurrentMode().showFooterLoadingLayout() && page > 1) page--;
                grided_musicmore.onRefreshComplete();
                grided_musicmore.setMode(PullToRefreshBase.Mode.BOTH);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Parses the body as an array of beans; json may be null, in which case the list
                // is left untouched.
                json = JSONArray.parseArray(response, MusicHomePageMoreBean.class);
                if (json != null) {
                    // getCurrentMode is the direction being refreshed: pulling from the end shows
                    // the footer and appends the page, while a first load or a pull from the start
                    // replaces the whole list.
                    if (!grided_musicmore.getCurrentMode().showFooterLoadingLayout()) {
                        music.clear();
                        music.addAll(json);
                        grided_musicmore.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        grided_musicmore.onRefreshComplete();
                    } else {

                        adapter.addMusicMores(json);
                        adapter.notifyDataSetChanged();
                        grided_musicmore.onRefreshComplete();
                    }
                }
                // Example: a pull-up to page 3 that returns an empty array sets page back to 2, so
                // the next pull-up asks for page 3 again.
                if ((json == null || json.isEmpty()) && grided_musicmore.getCurrentMode().showFooterLoadingLayout() && page > 1) page--;
                grided_musicmore.onRefreshComplete();
                // Undoes the end-only mode set by the scroll listener so both pull directions work
                // again.
                grided_musicmore.setMode(PullToRefreshBase.Mode.BOTH);
                dialog.dismiss();
            }

        });

    }

    //判断服务是否开启
    private boolean isServiceRunning() {
        // Scans every running service for the class name that is also used as the service intent's
        // action string.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if ("com.lannetix.service.MusicService".equals(service.service
                    .getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left: {
                finish();//返回键，直接销毁界面
            }
            break;
            case R.id.tv_search: {
                Intent intent = new Intent(MusicHomePageMoreActivity.this, MusicSearchActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.fl_player: {
                Intent intent = new Intent(MusicHomePageMoreActivity.this, MusicPlayActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.playBtn:
                // The icon, the animation and playState change at once, before the service
                // confirms; later "sendmessage" broadcasts overwrite them with the service's
                // state.
                switch (playState) {
                    case 1: {
                        iv.startAnimation(operatingAnim);
                        playState = 2;
                        playBtn.setImageResource(R.drawable.paly_music_s);
                        action(4, -1);
                    }
                    break;
                    case 2: {
                        operatingAnim.cancel();
                        playState = 1;
                        playBtn.setImageResource(R.drawable.stop_music_s);
                        action(5, -1);
                    }
                    break;
                }
                break;
            case R.id.nextBtn: {
                //跳转
                action(6, -1);
            }
            break;
            case R.id.playWay: {
                //模式设置
                switch (play_way) {//播放的方式
                    case 1: {
                        icon_playway.setImageResource(R.drawable.music_d_s);
                        play_way = 2;
                        Toast.makeText(MusicHomePageMoreActivity.this, "单曲循环", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 2: {
                        icon_playway.setImageResource(R.drawable.music_s_s);
                        play_way = 3;
                        Toast.makeText(MusicHomePageMoreActivity.this, "随机播放", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 3: {
                        icon_playway.setImageResource(R.drawable.music_c_s);
                        play_way = 1;
                        Toast.makeText(MusicHomePageMoreActivity.this, "列表循环", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                action(play_way, -1);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.music_two_activity);
        back = (TextView) findViewById(R.id.top_toolbar_left);
        tv_search = (TextView) findViewById(R.id.tv_search);
        text = (TextView) findViewById(R.id.top_toolbar_centre);
        grided_musicmore = (PullToRefreshGridView) findViewById(R.id.lv);
        playerView = (FrameLayout) findViewById(R.id.fl_player);
        iv = (MyCircleImageView) findViewById(R.id.iv);
        name = (TextView) findViewById(R.id.name);
        playBtn = (ImageButton) findViewById(R.id.playBtn);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        nextBtn = (ImageButton) findViewById(R.id.nextBtn);
        icon_playway = (ImageView) findViewById(R.id.playWay);
        name_person = (TextView) findViewById(R.id.name_person);

        nextBtn.setOnClickListener(this);
        icon_playway.setOnClickListener(this);
        playerView.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        parentId = getIntent().getIntExtra("musicid", -1);
        String musicname = getIntent().getStringExtra("name");
        if (musicname != null) {
            text.setText(musicname);
        }
        // Starts the first request before the receiver is registered; the receiver is registered
        // only after operatingAnim exists, because onReceive uses it.
        initview();

        // One full turn about the cover's centre every 8000 time units with a linear interpolator,
        // so it spins at a steady speed.
        operatingAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // 1000 repeats plus the first run make 1001 turns, 1001 × 8000 = 8,008,000, about 2.2
        // hours of continuous spinning.
        operatingAnim.setRepeatCount(1000);
        operatingAnim.setFillAfter(true);
        operatingAnim.setDuration(8000);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sendmessage");
        intentFilter.addAction("sendprogress");
        // From Android 13 the export flag is given explicitly; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }

        loginPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin",
                Context.MODE_PRIVATE);

        isPlaying = PublicResource.getInstance().getIsMusicPlay();//判断音乐是否正在播放

        // Service running and music playing: show the player and broadcast "resume". Service not
        // running: hide it. Running but not playing: visibility is left as it is.
        if (isServiceRunning()) {
            if (isPlaying > 0) {
                playerView.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setAction("resume");
                sendBroadcast(intent);
            }
        } else {
            playerView.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        loginPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin",
                Context.MODE_PRIVATE);
        isPlaying = PublicResource.getInstance().getIsMusicPlay();//判断音乐是否正在播放
        if (isServiceRunning()) {
            if (isPlaying > 0) {
                playerView.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setAction("resume");
                sendBroadcast(intent);
            }
        } else {
            playerView.setVisibility(View.GONE);
        }
    }
}
