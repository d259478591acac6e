/*
 * Shows one category's music list, fetched page by page over HTTP, above a bottom mini-player that
 * mirrors and controls a separate playback service. onCreate finds the views, registers the
 * broadcast receiver and EventBus, builds the cover rotation and then calls initViews, which adds
 * the header, requests the first page and wires the refresh, scroll and click listeners.
 * loadMusicList posts currentPage, pageSize and typeId, then either replaces musicList or passes
 * the new page to the adapter, depending on the pull direction. A row tap or an EventBus
 * long-press sends the whole list and an index to the service. The receiver refreshes title,
 * artist, cover, progress, play mode and play state from broadcasts, and the play, next and
 * play-mode buttons send numbered state commands. The fields state and playWay are shared between
 * the receiver and onClick, and the "isshowplay" preference decides whether the mini-player is
 * shown.
 */
package com.lannetix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.MusicListAdapter;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.ClickMusicEntity;
import com.lannetix.entivity.MusicThreeData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.RoundProgressBar;
import com.lannetix.view.ShareInnerDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MusicThreeActivity extends BaseActivity implements View.OnClickListener {

    private TextView leftView;//返回键；
    private TextView centreView;//标题；
    private int typeId;//分类id
    private PullToRefreshListView listView;
    private RelativeLayout rl;
    private RelativeLayout rl_pullList;
    /**
     * Backing list for the adapter, and also the list handed to the service and to
     * MusicPlayActivity. In this file it is only cleared and refilled in place, never reassigned.
     */
    private ArrayList<MusicThreeData.DataBean.ContentBean> musicList = new ArrayList<>();//音乐列表;
    private List<MusicThreeData.DataBean.ContentBean> contentList;
    /**
     * Starts at 1. A pull-down resets it to 1, and a failed load of any later page brings it back
     * by one, so the error paths never take it below 1.
     */
    private int currentPage = 1;//当前页码；
    private String imageUrl;
    /**
     * clickedPosition, longPosition and selectedPosition are musicList indexes, with -1 meaning
     * none yet. The click and long-press handlers compare them with the new index to decide
     * whether an earlier row's highlight must be reset.
     */
    private int clickedPosition = -1;//点击的位置
    private int longPosition=-1;//长按Item的位置；
    private int selectedPosition = -1;//选中的条目；
    private View longClickedView;//长按对象;
    /**
     * itemClicked and longPressed record which gesture made the last highlight. This tells the
     * other handler whether to reset previousClickView or longClickedView.
     */
    private boolean itemClicked = false;//判断是否点击过;
    private boolean longPressed=false;//判断是否长按过;
    private LoadingDialog loadDialog;
    private boolean isPlay = false;
    private FrameLayout musicRL;//底部播放器；
    private View headerView;
    private ImageView iv;
    private int currentTime;
    private int duration;//得到当前播放歌曲的时长
    private SharedPreferences sp;
    private String token;
    private Animation operatingAnim;//底部封面旋转动画
    /**
     * 2 means playing (cover rotating, paly_music_s icon) and 1 means paused (stop_music_s icon).
     * onClick toggles between the two values, and the receiver sets it from the "isplay" extra.
     */
    private int state = 2;
    private MyCircleImageView iv_bottom;
    private TextView name_bottom;
    private ImageButton nextBtn_bottom;
    private ImageButton playBtn_bottom;
    private RoundProgressBar progressBar;
    /**
     * Takes the values 1, 2 and 3. The play-mode button cycles through them, and the value itself
     * is sent to the service as the state command.
     */
    private int playWay = 1;//播放方式;
    private ImageView playWayImage;//播放方式；
    private TextView name_person;//人名；
    private View previousClickView;
    /**
     * Copy of the "isshowplay" preference. A value above 0 shows the mini-player; a missing key
     * reads as -1 and hides it.
     */
    private int isshowPlay = -1;
    private MusicListAdapter musicAdapter;

    /**
     * Receives "sendmessage" (track info and play state) and "sendprogress" (elapsed time) from
     * the service. It is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("sendmessage")) {
                if (intent.getBooleanExtra("isshow", false)) {
                    musicRL.setVisibility(View.VISIBLE);
                }
                name_bottom.setText(intent.getStringExtra("title"));
                name_person.setText(intent.getStringExtra("name"));

                // Loads the cover URL from the broadcast into the round image through the
                // application's display helper.
                BaseApplinaction.context.display(iv_bottom, intent.getStringExtra("icon"));
                // The track duration is the ring's maximum, so later "sendprogress" values map
                // directly onto it.
                duration = intent.getExtras().getInt("duration");
                progressBar.setMax(duration);
                playWay = intent.getExtras().getInt("playway");
                // Only 1, 2 and 3 change the icon. Any other value keeps the previous icon, but
                // playWay still holds the raw value received.
                switch (playWay) {
                    case 1:
                        playWayImage.setImageResource(R.drawable.music_c_s);
                        playWay = 1;
                        break;
                    case 2:
                        playWayImage.setImageResource(R.drawable.music_d_s);
                        playWay = 2;
                        break;
                    case 3:
                        playWayImage.setImageResource(R.drawable.music_s_s);
                        playWay = 3;
                        break;
                }
                // A broadcast without "isplay" counts as playing, because the default is true.
                if (intent.getBooleanExtra("isplay", true)) {
                    iv_bottom.startAnimation(operatingAnim);
                    state = 2;
                    playBtn_bottom.setImageResource(R.drawable.paly_music_s);
                } else {
                    operatingAnim.cancel();
                    state = 1;
                    playBtn_bottom.setImageResource(R.drawable.stop_music_s);
                }
            }
            if (action.equals("sendprogress")) {
                currentTime = intent.getExtras().getInt("currentTime");
                // Progress is applied only when 0 < currentTime <= duration. For example, with
                // duration 180000, a currentTime of 0 or 200000 is ignored, so the ring never
                // resets to empty or overshoots its maximum.
                if (currentTime > 0 && currentTime <= duration) {
                    progressBar.setMax(duration);
                    progressBar.setProgress(currentTime);
                }
            }
        }
    };


    private void initViews() {
        // The loading dialog stays up until the first response, and every outcome of loadMusicList
        // dismisses it.
        loadDialog = new LoadingDialog(this);
        loadDialog.show();
        rl.setBackgroundColor(getResources().getColor(R.color.subjectColor));

        // Places the pull-to-refresh container below the top bar (ll_topview).
        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_params.addRule(RelativeLayout.BELOW, R.id.ll_topview);
        rl_pullList.setLayoutParams(rl_params);
        AbsListView.LayoutParams iv_params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // The header is inflated with no parent, so its list layout params are set by hand on the
        // next line.
        headerView = LayoutInflater.from(MusicThreeActivity.this).inflate(R.layout.header_music, null);//头部布局；
        headerView.setLayoutParams(iv_params);
        // iv here is the header image found inside headerView. It is separate from iv_bottom,
        // which onCreate found in the activity layout before this header existed.
        iv = headerView.findViewById(R.id.iv);
        if (imageUrl != null) {
            BaseApplinaction.context.display(iv, imageUrl.toString());
        }
        listView.getRefreshableView().addHeaderView(headerView);
        loadMusicList();
        // The change callback ignores the position and redraws every row.
        musicAdapter = new MusicListAdapter(musicList, this, new OnDataChangedListener() {
            @Override
            public void onDataChanged(int position) {
                musicAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(musicAdapter);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        // The scroll listener may narrow this to PULL_FROM_END; loadMusicList restores BOTH when a
        // load ends.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the response replace the list instead of extending
                // it.
                currentPage = 1;
                loadMusicList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is incremented before the request and rolled back when the
                // request fails, so a failed load is asked for again on the next pull-up.
                currentPage++;
                loadMusicList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the last row is visible, the list is
                // switched to pull-from-end and a refresh is triggered, so reaching the bottom
                // loads the next page without a manual pull.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        Log.e("lannetixLog", "到底了！！！！！！！！！！");
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        listView.setRefreshing();
                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The top bar becomes opaque red once the first visible row is past index 1,
                // meaning the leading rows have scrolled away. Otherwise it stays transparent over
                // the header image.
                if (listView.getRefreshableView()
                        .getFirstVisiblePosition() > 1) {
                    rl.setBackgroundColor(0xffda1a17);
                } else {
                    rl.setBackgroundColor(Color.TRANSPARENT);
                }
            }

        });
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                               PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // A pull-down paints the top bar with the same opaque color. The next onScroll
                // sets it back to transparent if the list is at the top.
                if (PullToRefreshBase.Mode.PULL_FROM_START == direction) {
                    rl.setBackgroundColor(0xffda1a17);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClicked = true;
                // The clicked row is shifted by 2 to get the musicList index. For example, tapping
                // list position 2 selects musicList[0] and position 5 selects musicList[3].
                selectedPosition = position - 2;
                // && binds tighter than ||, so this is true when a different row was long-pressed
                // earlier, or a different row was clicked earlier.
                if (longPosition != -1 && longPosition != position - 2 || clickedPosition != -1 && clickedPosition != position - 2) {//判断，是不是两个Item同事存在，如果存在则先还原上一个Item的颜色；
                    // If the last highlight came from a long-press, that row is reset and the flag
                    // cleared. Otherwise the previously clicked row is reset.
                    if (longPosition != -1 && longPressed) {
                        ((TextView) longClickedView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                        longPressed = false;
                    } else {
                        ((TextView) previousClickView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    musicRL.setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.subjectColor));
                musicRL.setVisibility(View.VISIBLE);
                clickedPosition = position - 2;
                previousClickView = view;
                // currentPosition is the same index and is the one sent to the service.
                currentPosition = position - 2;
                iv_bottom.startAnimation(operatingAnim);
                Intent intent = new Intent();
                intent.putExtra("isbyvalue", true);
                // The whole list goes as a parcelable extra together with the index. "isbyvalue"
                // set to true marks this as a start with full data, unlike the plain commands from
                // sendServiceCommand.
                intent.putParcelableArrayListExtra("servicedata", musicList);
                intent.putExtra("position", currentPosition);
                intent.setAction("com.lannetix.service.MusicService");
                intent.setPackage(getPackageName());
                startService(intent);
                SharedPreferences.Editor edit = sp.edit();
                // Stores the flag so onCreate and onResume show the mini-player on later visits.
                // commit() writes it before returning.
                edit.putInt("isshowplay", 1);
                edit.commit();
                // The adapter is told the index as well, so it can mark the row when views are
                // rebuilt.
                musicAdapter.setSelectedPosition(position - 2);
                musicAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Sends one control command to the playback service as a "state" extra, with "isbyvalue" set
     * to false. Values 1 to 8 are handled, and any other value sends the action with no extras.
     * Callers here pass -1 as position, which only case 8 reads.
     */
    private void sendServiceCommand(int state, int position) {
        Intent intent = new Intent();
        intent.setAction("com.lannetix.service.MusicService");
        switch (state) {
            case 1:
                intent.putExtra("state", state);
                intent.putExtra("isbyvalue", false);
                break;
            case 2:
                intent.putExtra("state", state);
                intent.putExtra("isbyvalue", false);
                break;
            case 3:
                intent.putExtra("state", state);
                intent.putExtra("isbyvalue", false);
                break;
            case 4:
                intent.putExtra("state", state);
                intent.putExtra("isbyvalue", false);
                break;
            case 5:
                intent.putExtra("state", state);
                intent.putExtra("isbyvalue", false);
                break;
            case 6:
                intent.putExtra("state", state);
                intent.putExtra("isbyvalue", false);
                break;
            case 7:
                intent.putExtra("state", state);
                intent.putExtra("isbyvalue", false);
                break;
            case 8:
                intent.putExtra("state", state);
                intent.putExtra("state", position);
                intent.putExtra("isbyvalue", false);
                break;
        }
        // Restricting the action to this app's package makes the intent explicit. Android 5 and
        // later refuse implicit intents in startService.
        intent.setPackage(getPackageName());
        startService(intent);
    }
    private void loadMusicList() {//获取音乐列表；

        Map<String, String> params = new HashMap<>();
        // Fixed page size of 10. Page n covers items (n-1)*10 to n*10-1.
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", String.valueOf(10));
        params.put("typeId", "" + typeId);
        params.put("token", "0");


        String url = "http://api.music.example/" + ApiPaths.MUSIC_LIST;
        // Form POST. The callbacks below handle transport errors and the response body separately.
        HWOkHttpUtil.post(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadDialog.dismiss();
                // Undoes the increment from a pull-up, so the next pull asks for the same page
                // again. Page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                // Ends the spinner and restores BOTH, which the scroll listener may have narrowed
                // to PULL_FROM_END.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }


            @Override
            public void parseResponse(String s, int i) {
                Log.e("lannetixLog", "==" + s);
                // A parse failure is only logged, and the null result then goes down the
                // early-return path.
                MusicThreeData musicThreeData = null;
                Gson gson = new Gson();
                try {
                    musicThreeData = gson.fromJson(s, MusicThreeData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Malformed JSON, any status other than 0 or no content leaves the list unchanged
                // and closes the loading dialog; the refresh ends and a later page is rolled back.
                if (musicThreeData == null || musicThreeData.getStatus() != 0
                        || musicThreeData.getData().getContent() == null) {
                    loadDialog.dismiss();
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    return;
                }
                // Only status 0 reaches this point after the guard above, so case 0 is the only
                // branch that runs.
                switch (musicThreeData.getStatus()) {
                    case 0:
                        if (musicThreeData.getData().getContent() != null) {
                            contentList = musicThreeData.getData().getContent();
                            if (contentList != null) {
                                // The branch is chosen by listView.getCurrentMode(). One branch replaces
                                // musicList and resets the adapter, the other passes the page to
                                // musicAdapter.updateData. Both finish with listView.onRefreshComplete().
                                if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                    // The list is cleared and refilled rather than reassigned, so
                                    // references to musicList see the new rows.
                                    musicList.clear();
                                    musicList.addAll(contentList);
                                    // Setting the adapter again rebuilds the rows from the top of
                                    // the list.
                                    listView.setAdapter(musicAdapter);
                                    musicAdapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                } else {
                                    // The new page goes through the adapter's updateData rather
                                    // than through musicList directly.
                                    musicAdapter.updateData(contentList);
                                    musicAdapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                    // Restores BOTH after a page that was loaded by a pull-up or
                                    // by the bottom-reached trigger.
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            }
                            loadDialog.dismiss();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 34657 opens the share dialog. It uses the returned username and type,
        // and type defaults to 1 when absent.
        if (34657 == resultCode) {
            String username = data.getStringExtra("toChatUsername");
            int type = data.getIntExtra("type", 1);
            new ShareInnerDialog(this, username, type).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            // Tapping the mini-player opens the full player with the whole list.
            case R.id.fl_player:
                Intent intent = new Intent(this, MusicPlayActivity.class);
                intent.putExtra("musiclist", musicList);
                startActivity(intent);
                break;

            case R.id.playBtn:
                // Play toggle. From 1 (paused) it starts the rotation, sets 2 and sends command 4.
                // From 2 (playing) it stops the rotation, sets 1 and sends command 5. The icon
                // changes before the service confirms; a later "sendmessage" can overwrite it.
                switch (state) {
                    case 1:
                        iv_bottom.startAnimation(operatingAnim);
                        state = 2;
                        playBtn_bottom.setImageResource(R.drawable.paly_music_s);
                        sendServiceCommand(4, -1);
                        break;
                    case 2:
                        operatingAnim.cancel();
                        state = 1;
                        playBtn_bottom.setImageResource(R.drawable.stop_music_s);
                        sendServiceCommand(5, -1);
                        break;
                }
                break;
            case R.id.nextBtn:
                // Next track is command 6. The new title and cover arrive later through the
                // "sendmessage" broadcast.
                sendServiceCommand(6, -1);
                break;
            case R.id.playWay:
                // Cycles 1 → 2 → 3 → 1, updating the icon and showing a toast for the new mode.
                switch (playWay) {
                    case 1:
                        playWayImage.setImageResource(R.drawable.music_d_s);
                        playWay = 2;
                        Toast.makeText(MusicThreeActivity.this, "单曲循环", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        playWayImage.setImageResource(R.drawable.music_s_s);
                        playWay = 3;
                        Toast.makeText(MusicThreeActivity.this, "随机播放", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        playWayImage.setImageResource(R.drawable.music_c_s);
                        playWay = 1;
                        Toast.makeText(MusicThreeActivity.this, "列表循环", Toast.LENGTH_SHORT).show();
                        break;
                }
                // The new mode number is sent as the command. For example, clicking while on 3
                // sets playWay to 1 and sends state 1.
                sendServiceCommand(playWay, -1);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application's activity list.
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.music_three_activity);
        leftView = (TextView) findViewById(R.id.top_toolbar_left);
        centreView = (TextView) findViewById(R.id.top_toolbar_centre);
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl_pullList = (RelativeLayout) findViewById(R.id.rl_pullList);
        musicRL = (FrameLayout) findViewById(R.id.fl_player);
        // Looked up before initViews adds the header, so R.id.iv here resolves to the mini-player
        // cover in the activity layout.
        iv_bottom = (MyCircleImageView) findViewById(R.id.iv);
        name_bottom = (TextView) findViewById(R.id.name);
        playBtn_bottom = (ImageButton) findViewById(R.id.playBtn);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        nextBtn_bottom = (ImageButton) findViewById(R.id.nextBtn);
        playWayImage = (ImageView) findViewById(R.id.playWay);
        name_person = (TextView) findViewById(R.id.name_person);
        nextBtn_bottom.setOnClickListener(this);
        playWayImage.setOnClickListener(this);
        musicRL.setOnClickListener(this);
        playBtn_bottom.setOnClickListener(this);
        leftView.setOnClickListener(this);

        progressBar.setProgress(0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("sendmessage");
        filter.addAction("sendprogress");
        // On API 33 and above the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter);
        }
        // A missing "musicid" extra gives -1, which is then posted as typeId.
        typeId = getIntent().getIntExtra("musicid", -1);
        String title = getIntent().getStringExtra("title");
        imageUrl = getIntent().getStringExtra("img");
        if (title != null) {
            centreView.setText(title);
        }
        sp = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        isshowPlay = sp.getInt("isshowplay", -1);
        // Needed for onEventMainThread to receive ClickMusicEntity posts. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        //慢放
        operatingAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        operatingAnim.setInterpolator(new LinearInterpolator());
        operatingAnim.setRepeatCount(1000);
        operatingAnim.setFillAfter(true);
        operatingAnim.setDuration(800 * 10);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {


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
        // Runs after sp and operatingAnim are set, because the item-click handler wired inside it
        // uses both.
        initViews();
        // When the flag is set, the player is shown and a "resume" broadcast is sent. onResume,
        // which follows onCreate, runs the same check again.
        if (isshowPlay > 0) {
            musicRL.setVisibility(View.VISIBLE);
            Intent intent1 = new Intent();
            intent1.setAction("resume");
            sendBroadcast(intent1);
        } else {
            musicRL.setVisibility(View.GONE);
        }
    }

    /**
     * Long-press path posted by the adapter over EventBus. getPosition() is used directly as the
     * musicList index, with no -2 offset. The method otherwise mirrors the item-click flow.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ClickMusicEntity clickMusicEntity) {
        // Marks the long-press as the source of the current highlight, for the next item click.
        longPressed=true;
        int longPosition=clickMusicEntity.getPosition();
        View itemView=clickMusicEntity.getView();
        selectedPosition=longPosition;
        if (this.longPosition != -1 && this.longPosition != longPosition || clickedPosition != -1 && clickedPosition != longPosition) {//判断，是不是两个Item同事存在，如果存在则先还原上一个Item的颜色；
            // If the last highlight came from a tap, that row is reset and the tap flag cleared.
            // Otherwise the previous long-pressed row is reset.
            if (clickedPosition != -1 && itemClicked) {
                ((TextView) previousClickView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
            itemClicked=false;
            } else {
                ((TextView) longClickedView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
            }
            musicRL.setVisibility(View.GONE);
        }
        ((TextView) itemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.subjectColor));
        musicRL.setVisibility(View.VISIBLE);
        this.longPosition = longPosition;
        longClickedView = itemView;
        // The index goes to the service as it came from the event, unlike the tap path, which
        // subtracts 2.
        currentPosition = longPosition;
        iv_bottom.startAnimation(operatingAnim);
        Intent intent = new Intent();
        intent.putExtra("isbyvalue", true);
        intent.putParcelableArrayListExtra("servicedata", musicList);
        intent.putExtra("position", currentPosition);
        intent.setAction("com.lannetix.service.MusicService");
        intent.setPackage(getPackageName());
        startService(intent);
        // Sets the same flag as the tap path, so the mini-player shows on later visits.
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("isshowplay", 1);
        edit.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preferences are read again on every resume, so the mini-player's visibility follows
        // the currently stored flag.
        sp = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        isshowPlay = sp.getInt("isshowplay", -1);
        if (isshowPlay > 0) {
            musicRL.setVisibility(View.VISIBLE);
            Intent intent1 = new Intent();
            intent1.setAction("resume");
            sendBroadcast(intent1);
        } else {
            musicRL.setVisibility(View.GONE);
        }
    }

    /**
     * Index in musicList of the track last sent to the service. Both the tap and the long-press
     * paths set it.
     */
    private int currentPosition;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate. EventBus is unregistered only if it is
        // still registered.
        unregisterReceiver(myBroadcastReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
