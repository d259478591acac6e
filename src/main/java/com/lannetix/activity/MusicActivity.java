/*
 * Lists music in pages with pull-to-refresh and hosts a small player bar that drives a separate
 * music service. The bar's buttons go through sendServiceCommand, which starts the service with a
 * numbered state. The service reports back through the sendmessage and sendprogress broadcasts,
 * and playReceiver turns them into the title, artist, cover, play mode, play state and progress
 * shown. The isshowplay preference is reset to -1 on create and on back, and onResume shows the
 * bar only when it is positive and the service is running. onDestroy broadcasts stop while the
 * service runs, then unregisters the receiver.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.MusicAdapter2;
import com.lannetix.listener.OnDataChangedListener;
import com.lannetix.constant.ApiPaths;
import com.lannetix.entivity.MusicOneData;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.RoundProgressBar;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MusicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list of the adapter; it is replaced in place on reload and extended on pull-up.
     */
    private List<MusicOneData.DataBean.ContentBean> musicItems = new ArrayList<>();

    private TextView titleText, searchView, personNameText;
    /**
     * Pull-to-refresh list whose mode switches between both directions and end-only during
     * scroll-triggered loads.
     */
    private PullToRefreshListView listView;

    private MusicAdapter2 musicAdapter;

    private FrameLayout playerLayout;
    private MyCircleImageView coverImage;
    private Animation rotateAnimation;

    private LoadingDialog loadingDialog;

    private SharedPreferences prefs;

    private int currentPage = 1;

    /**
     * The content of the latest successful page, kept between callbacks.
     */
    private List<MusicOneData.DataBean.ContentBean> musicList;

    private ImageButton playButton = null;
    private ImageButton nextButton = null;
    private ImageView playWayView = null;
    private RoundProgressBar progressBar = null;
    private TextView titleNameText = null;
    //播放状态(1:false;2.true）
    private int playState = 2;
    //播放方式(1.列表循环；2.单曲循环；3.随机播放）
    private int playWay = 1;
    //是否显示底部歌曲栏
    private int showPlayState = -1;
    /**
     * Track length from the last sendmessage broadcast; it stays 0 until one arrives, so progress
     * broadcasts are ignored until then.
     */
    private int duration;
    /**
     * Playback position from the latest sendprogress broadcast, in the same unit as duration.
     */
    private int currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplinaction.addActivity(this);

        setContentView(R.layout.music_one_activity);

        // Views are bound before the receiver is registered, because every broadcast it handles
        // writes to them.
        initView();

        IntentFilter musicFilter = new IntentFilter();
        musicFilter.addAction("sendmessage");
        musicFilter.addAction("sendprogress");
        // RECEIVER_NOT_EXPORTED exists from API 33 and limits the receiver to broadcasts sent by
        // this app; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playReceiver, musicFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playReceiver, musicFilter);
        }

        // Builds the list and starts the first page load after the views and receiver are in
        // place.
        initViews();
    }

    private void initView() {
        this.titleText = (TextView) findViewById(R.id.top_toolbar_left);
        searchView = (TextView) findViewById(R.id.tv_search);
        this.listView = (PullToRefreshListView) findViewById(R.id.lv);
        playerLayout = (FrameLayout) findViewById(R.id.fl_player);
        coverImage = (MyCircleImageView) findViewById(R.id.iv);
        titleNameText = (TextView) findViewById(R.id.name);
        playButton = (ImageButton) findViewById(R.id.playBtn);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        nextButton = (ImageButton) findViewById(R.id.nextBtn);
        playWayView = (ImageView) findViewById(R.id.playWay);
        personNameText = (TextView) findViewById(R.id.name_person);

        this.nextButton.setOnClickListener(this);
        this.playWayView.setOnClickListener(this);
        this.playerLayout.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.searchView.setOnClickListener(this);

        prefs = BaseApplinaction.context().getSharedPreferences("Userlogin", MODE_PRIVATE);
        //关闭播放器
        SharedPreferences.Editor ediitor = prefs.edit();
        // Resetting isshowplay to -1 means onResume keeps the player bar hidden until a positive
        // value is stored.
        ediitor.putInt("isshowplay", -1);
        ediitor.commit();


        // 设置旋转动画
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn around the cover's centre every 8 seconds at constant speed, repeated 1000
        // times; fill-after keeps the angle reached when it stops.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(1000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(8 * 1000);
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
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        //需要加载的界面调用
        loadingDialog = new LoadingDialog(this);
        // Shown before the first request; both callbacks of loadMusicList dismiss it.
        loadingDialog.show();

        //下载数据
        loadMusicList();

        // The adapter's data-changed callback only redraws the list; the index is not used.
        musicAdapter = new MusicAdapter2(musicItems, this, new OnDataChangedListener() {
            @Override
            public void onDataChanged(int index) {
                musicAdapter.notifyDataSetChanged();
            }
        });

        listView.setAdapter(musicAdapter);
        //设置可以上拉刷新，下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down restarts from page 1 and pull-up asks for the next page; the callback decides
        // between replace and append from the current mode.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadMusicList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage += 1;
                loadMusicList();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops on the last row, end-only mode plus setRefreshing runs the
                // pull-up path, which increments currentPage and loads the next page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    //加载更多功能的代码
                    Log.e("appLog", "到底了！！！！！！！！！！");
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 向音乐播放服务发送指令
     */
    private void sendServiceCommand(int command, int progressOrWay) {
        // The action names the service, and setPackage limits the intent to this app, which
        // Android requires before startService accepts an intent that does not name a class.
        Intent sendIntent = new Intent();
        sendIntent.setAction("com.lannetix.service.MusicService");
        // Commands 1 to 3 select the play mode, 4 plays, 5 pauses and 6 skips to the next track;
        // each listed case puts isbyvalue false alongside state.
        switch (command) {
            //列表循环
            case 1:
                sendIntent.putExtra("state", command);
                sendIntent.putExtra("isbyvalue", false);
                break;
            //单曲循环
            case 2:
                sendIntent.putExtra("state", command);
                sendIntent.putExtra("isbyvalue", false);
                break;
            //随机
            case 3:
                sendIntent.putExtra("state", command);
                sendIntent.putExtra("isbyvalue", false);
                break;
            //播放
            case 4:
                sendIntent.putExtra("state", command);
                sendIntent.putExtra("isbyvalue", false);
                break;
            //暂停
            case 5:
                sendIntent.putExtra("state", command);
                sendIntent.putExtra("isbyvalue", false);
                break;
            //下一首
            case 6:
                sendIntent.putExtra("state", command);
                sendIntent.putExtra("isbyvalue", false);
                break;
            case 7:
                sendIntent.putExtra("state", command);
                sendIntent.putExtra("isbyvalue", false);
                break;
            case 8:
                sendIntent.putExtra("state", command);
                sendIntent.putExtra("state", progressOrWay);
                sendIntent.putExtra("isbyvalue", false);
                break;

            // An unlisted command still starts the service, but with no extras at all.
            default:
                break;
        }
        sendIntent.setPackage(getPackageName());
        startService(sendIntent);
    }

    /**
     * 下载音乐列表
     */
    private void loadMusicList(){
        // Only the page and a page size of 10 are posted; no token is sent for this list.
        Map<String, String> params = new HashMap<>();
        //当前是第几页
        params.put("currentPage", "" + currentPage);
        //每页显示多少条数据
        params.put("pageSize", String.valueOf(10));

        HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.MUSIC_LIST,
                params,
                new StringCallback() {
                    public void handleResponse(String response, int id) {

                        Gson gson = new Gson();

                        MusicOneData musicOneData = null;
                        try {
                            musicOneData = gson.fromJson(response, MusicOneData.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // An unparseable body becomes a fresh object with status 1231, so it
                            // falls into the failure branch below.
                            musicOneData = new MusicOneData();
                            musicOneData.setStatus(1231);
                        }


                        //请求成功
                        if (musicOneData.getStatus() == 0
                                && musicOneData.getData().getContent() != null) {

                            // Reached only when the status is 0 and the content is non-null.
                            musicList = musicOneData.getData().getContent();
                            if (musicList != null) {
                                // A pull-down or first load replaces all rows and re-attaches the
                                // adapter; a pull from the end appends the page instead.
                                if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                    musicItems.clear();
                                    musicItems.addAll(musicList);

                                    listView.setAdapter(musicAdapter);
                                    musicAdapter.notifyDataSetChanged();

                                    //刷新完成后关闭刷新控件
                                    listView.onRefreshComplete();

                                } else {
                                    musicAdapter.addData(musicList);
                                    musicAdapter.notifyDataSetChanged();

                                    //刷新完成后关闭刷新控件
                                    listView.onRefreshComplete();

                                }
                            }
                            //关闭加载中
                            loadingDialog.dismiss();
                        } else if (listView.getCurrentMode().showFooterLoadingLayout() && currentPage > 1) {
                            // A failed pull-up steps currentPage back, e.g. from 3 to 2, so the
                            // next pull-up requests page 3 again.
                            currentPage -= 1;
                        }
                        //刷新完成后关闭刷新控件，恢复上拉下拉刷新
                        listView.onRefreshComplete();
                        // Runs after every branch, so each response ends the refresh, restores
                        // both pull directions and closes the dialog, even when the success branch
                        // already did so.
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure gets the same rollback and cleanup as a failed
                        // response.
                        Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                        if (listView.getCurrentMode().showFooterLoadingLayout() && currentPage > 1) {
                            currentPage -= 1;
                        }
                        listView.onRefreshComplete();
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                });
    }

    /**
     * 判断歌曲服务是否在运行
     */
    private boolean isServiceRunning(){
        //记录服务是否已经运行
        boolean mark = false;
        // Scans the running services and compares each class name with the music service's fully
        // qualified name, stopping at the first match.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : list) {
            if ("com.lannetix.service.MusicService".equals(runningServiceInfo.service.getClassName())) {
                mark = true;
                break;
            }
        }
        return mark;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.top_toolbar_left://点击返回
                //关闭播放器
                SharedPreferences.Editor ediitor = prefs.edit();
                // Clears isshowplay before finishing, just as on create.
                ediitor.putInt("isshowplay", -1);
                ediitor.commit();
                finish();
                break;
            case R.id.fl_player://点击播放器
                // Tapping the bar opens the full player screen.
                Intent intent1 = new Intent(MusicActivity.this,
                        MusicPlayActivity.class);
                startActivity(intent1);
                break;
            case R.id.playBtn:
                // playState 1 means paused and 2 playing: tapping while paused spins the cover and
                // sends command 4, tapping while playing stops the spin and sends 5.
                switch (this.playState) {
                    case 1:
                        coverImage.startAnimation(rotateAnimation);
                        playState = 2;
                        playButton.setImageResource(R.drawable.paly_music_s);
                        sendServiceCommand(4, -1);
                        break;
                    case 2:
                        rotateAnimation.cancel();
                        playState = 1;
                        playButton.setImageResource(R.drawable.stop_music_s);
                        sendServiceCommand(5, -1);
                        break;
                }
                break;
            case R.id.nextBtn:
                //下一首
                sendServiceCommand(6, -1);
                break;
            case R.id.playWay:

                // Play mode cycles 1, 2, 3, 1, and the new mode number is itself the command sent,
                // so going from list loop (1) to single loop sends command 2.
                switch (this.playWay) {
                    case 1://列表循环
                        playWay = 2;
                        playWayView.setImageResource(R.drawable.music_d_s);
                        Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:// 单曲循环
                        playWay = 3;
                        playWayView.setImageResource(R.drawable.music_s_s);
                        Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
                        break;
                    case 3://随机播放
                        playWay = 1;
                        playWayView.setImageResource(R.drawable.music_c_s);
                        Toast.makeText(this, "列表循环", Toast.LENGTH_SHORT).show();
                        break;
                }
                sendServiceCommand(playWay, -1);
                break;
            case R.id.tv_search:
                //友盟统计点击次数
                Map<String,String> searchParams = new HashMap<>();
                // Records a search visit with Source set to Click before opening the search
                // screen.
                searchParams.put("Source","Click");
                new UmengCustomStatUtils().UmengCustomStat(this,"Music_Search_Visits",searchParams);

                startActivity(new Intent(this,MusicSearch.class));
                break;
        }
    }

    /**
     * 歌曲消息接收广播
     */
    private BroadcastReceiver playReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //发送过来的服务的广播
            if (action.equals("sendmessage")) {
                //接收标示，是否点击列表播放，发送标题显示播放器
                if (intent.getBooleanExtra("isshow", false)) {
                    // The bar is only ever made visible here; a broadcast without the flag leaves
                    // its visibility alone.
                    playerLayout.setVisibility(View.VISIBLE);
                }
                titleNameText.setText(intent.getStringExtra("title"));
                personNameText.setText(intent.getStringExtra("name"));
                BaseApplinaction.context.display(coverImage, intent.getStringExtra("icon"));
                // duration is set before any progress is drawn, and setMax rescales the ring to
                // the new track.
                duration = intent.getExtras().getInt("duration");
                progressBar.setMax(duration);
                // The service's mode overwrites the local one and the icon follows it; a value
                // outside 1 to 3 leaves the icon as it was.
                playWay = intent.getExtras().getInt("playway");
                switch (playWay) {
                    case 1://列表循环
                        playWayView.setImageResource(R.drawable.music_c_s);
                        playWay = 1;
                        break;
                    case 2:// 单曲循环
                        playWayView.setImageResource(R.drawable.music_d_s);
                        playWay = 2;
                        break;
                    case 3://随机播放
                        playWayView.setImageResource(R.drawable.music_s_s);
                        playWay = 3;
                        break;
                }
                //播放状态
                if (intent.getBooleanExtra("isplay", true)) {
                    // A missing isplay extra counts as playing, so the cover spins and the play
                    // icon shows.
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
                // Progress is drawn only when 0 < currentTime <= duration; with duration 60000, a
                // currentTime of 0 or 60001 is skipped.
                if (currentTime > 0 && currentTime <= duration) {
                    progressBar.setMax(duration);
                    progressBar.setProgress(currentTime);
                }

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop is broadcast only while the service is running, and the receiver is removed
        // afterwards.
        if (isServiceRunning()) {
            Intent intent = new Intent();
            intent.setAction("stop");
            sendBroadcast(intent);
        }
        unregisterReceiver(playReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are reread on every resume so a value stored while this screen was hidden is
        // picked up.
        prefs = BaseApplinaction.context().getSharedPreferences("Userlogin", MODE_PRIVATE);
        showPlayState = prefs.getInt("isshowplay", -1);

        // With the service running and a positive flag, the bar is shown and a resume broadcast
        // asks for fresh state; a flag of -1 leaves the bar as it is, and no service hides it.
        if (isServiceRunning()) {// 请求数据刷新播放状态
            if (showPlayState > 0) {
                playerLayout.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setAction("resume");
                sendBroadcast(intent);
            }
        } else {
            playerLayout.setVisibility(View.GONE);
        }
    }
}
