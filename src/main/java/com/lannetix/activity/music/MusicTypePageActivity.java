/*
 * Shows one music type's songs as a paged, pull-to-refresh list under a header image, with a
 * bottom player bar that mirrors a background music service. A row tap or a ClickMusicEntity event
 * highlights that row and starts the service with the whole musicList and a start index, then sets
 * the shared play flag. The service's "sendmessage" and "sendprogress" broadcasts reach
 * playbackReceiver, which refreshes the bar's title, cover, mode icon and round progress. Bar
 * buttons send numeric commands back through sendMusicCommand. The receiver and EventBus
 * registrations made in onCreate are released in onDestroy.
 */
package com.lannetix.activity.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.MusicTypeAdapter2;
import com.lannetix.listener.OnCountChangedListener;
import com.lannetix.entivity.ClickMusicEntity;
import com.lannetix.entivity.MusicTypePageBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.StatusBarUtil;
import com.lannetix.utils.UmengCustomStatUtils;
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
import okhttp3.Headers;

/**
* 全部歌曲的列表
*/
public class MusicTypePageActivity extends BaseActivity implements View.OnClickListener {
    private LoadingDialog loadingDialog;
    private TextView backButton;
    private TextView titleView;
    private PullToRefreshListView listView;
    private RelativeLayout toolbarLayout, listContainer;
    private MusicTypeAdapter2 adapter;
    private FrameLayout playerBar;    //播放音乐的bar
    private MyCircleImageView coverImage; //音乐封面
    private Animation rotateAnimation;     //专辑封面旋转动画
    /**
     * The adapter is built on this same list instance, and this list is what goes to the service
     * and to MusicPlayActivity. A pull-down load clears and refills it; a load-more page goes
     * through adapter.appendItems instead.
     */
    private ArrayList<MusicTypePageBean.DataBean.ContentBean> musicList = new ArrayList<MusicTypePageBean.DataBean.ContentBean>();
    /**
     * page is the 1-based request page. clickedIndex and eventIndex hold the data index last
     * chosen by a row tap and by an event, with -1 meaning none yet. playPosition is the index
     * sent to the service.
     */
    private int page = 1,clickedIndex = -1,eventIndex = -1,selectedIndex = -1,musicTypeId,playPosition;
    /**
     * hasItemClicked and hasEventSelection record which path set the current highlight, so the
     * other path knows whether to reset clickedItemView or playingItemView.
     */
    private boolean hasItemClicked = false,hasEventSelection = false,isSelectedPending = false;
    private String token,imageUrl;
    private View headerView,clickedItemView,playingItemView;
    private ImageView headerImage;
    private ImageButton playButton = null,nextButton = null;
    private ImageView playWayIcon = null;
    private RoundProgressBar progressBar = null;
    private TextView songTitleView = null,personName;
    /**
     * playState 2 means playing and 1 means paused. playMode 1, 2 and 3 match the toasts for list
     * loop, single loop and shuffle. musicPlayState comes from PublicResource, and any value above
     * 0 shows the bar.
     */
    private int currentTime,duration,playState = 2,playMode = 1,musicPlayState = -1;
    /**
     * Holds the last parsed page, whether or not it was empty.
     */
    private List<MusicTypePageBean.DataBean.ContentBean> fetchedList;


    @Override
    protected void setStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.hideFakeStatusBarView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.music_three_activity);
        backButton = (TextView)findViewById(R.id.top_toolbar_left);
        titleView = (TextView)findViewById(R.id.top_toolbar_centre);
        listView = (PullToRefreshListView)findViewById(R.id.lv);
        toolbarLayout = (RelativeLayout)findViewById(R.id.rl);
        listContainer = (RelativeLayout)findViewById(R.id.rl_pullList);
        playerBar = (FrameLayout)findViewById(R.id.fl_player);
        coverImage = (MyCircleImageView)findViewById(R.id.iv);
        songTitleView = (TextView)findViewById(R.id.name);
        playButton = (ImageButton)findViewById(R.id.playBtn);
        progressBar = (RoundProgressBar)findViewById(R.id.roundProgressBar3);
        nextButton = (ImageButton)findViewById(R.id.nextBtn);
        playWayIcon = (ImageView)findViewById(R.id.playWay);
        personName = (TextView)findViewById(R.id.name_person);
        // All five controls go to onClick, which switches on the view id.
        nextButton.setOnClickListener(this);
        playWayIcon.setOnClickListener(this);
        playerBar.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        //恢复底部播放栏启动进度条
        progressBar.setProgress(0);
        //动态注册广播，更新播放栏信息
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("sendmessage");
        intentFilter.addAction("sendprogress");
        // From API 33 on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playbackReceiver,intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playbackReceiver,intentFilter);
        }
        //获取音乐ID
        musicTypeId = getIntent().getIntExtra("musicid",-1);
        String title = getIntent().getStringExtra("title");
        imageUrl = getIntent().getStringExtra("img");
        if(null != title)
            titleView.setText(title);

        token = PublicResource.getInstance().getToken();
        //从共有musicPlayState变量中，获取是否显示播放栏
        musicPlayState = PublicResource.getInstance().getIsMusicPlay();
        //事件订阅
        EventBus.getDefault().register(this);

        // Spins the cover about its centre, one turn every 8 seconds, for up to 1000 repeats.
        // setFillAfter keeps the final angle. The listener callbacks are empty.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f,	Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(1000);// 设置循环
        rotateAnimation.setFillAfter(true);// 保持动画结束时的状态
        rotateAnimation.setDuration(8000);// 设置动画持续时间
        rotateAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }
            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
            @Override
            public void onAnimationEnd(Animation animation)
            {
            }
        });

        // 初始化ListView的各种效果
        initListView();

        //初始化播放控制条
        if(musicPlayState > 0){
            //如果音乐还在播放或暂停中，显示播放控制条
            playerBar.setVisibility(View.VISIBLE);
            //发送resume广播，刷新播放控制条
            Intent intent = new Intent();
            intent.setAction("resume");
            sendBroadcast(intent);
        }else{
            playerBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化ListView的各种效果
     */
    private void initListView(){
        // Both request callbacks dismiss this dialog, so it stays up until the first answer or
        // failure.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.subjectColor));
        // Places the list container below the R.id.ll_topview view in the RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW,R.id.ll_topview);
        listContainer.setLayoutParams(lp);

        //重新设置listview的顶部图片尺寸
        ListView.LayoutParams headerLayoutParams=new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_music,null);
        headerView.setLayoutParams(headerLayoutParams);
        headerImage = (ImageView)headerView.findViewById(R.id.iv);
        if(null != imageUrl) GlideDisPlay.display(headerImage,imageUrl.toString());
        // The header goes in before setAdapter, the order ListView has long needed for headers. It
        // takes list position 1, which is why item positions below are offset by 2.
        listView.getRefreshableView().addHeaderView(headerView);

        //加载歌曲列表
        loadMusicList();
        // The count-change callback only redraws the list.
        adapter = new MusicTypeAdapter2(musicList,this, new OnCountChangedListener() {
            @Override
            public void onCountChanged(int phonePosition) {
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);

        //添加下拉刷新功能
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadMusicList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                page++;
                loadMusicList();
            }
        });

        //添加下拉滚动渐变布局
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //ListView到底部上拉加载更多
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1){
                    Log.e("lannetixLog", "到底了！！！！！！！！！！");

                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();

                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //获取当前ListVIew的第一个可见Item
                int position = listView.getRefreshableView().getFirstVisiblePosition();
                if(position > 1){
                    toolbarLayout.setBackgroundColor(0xffda1a17);
                }else
                {
                    toolbarLayout.setBackgroundColor(0x00000000);
                }
            }
        });
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Makes the toolbar opaque during a pull from the top as well.
                if (PullToRefreshBase.Mode.PULL_FROM_START == direction){
                    toolbarLayout.setBackgroundColor(0xffda1a17);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                UmengCustomStatUtils.getInstance().UmengCustomStat(MusicTypePageActivity.this,"Music_song_list_item_Visits");
                // Position 1 is the header image, so taps on it start nothing.
                if(1 == position) return;
                hasItemClicked = true;
                selectedIndex = position-2;
                // If a different row was highlighted earlier, by a tap or by an event, its tv_act
                // goes back to white. For example, after a tap on position 5 (clickedIndex 3), a
                // tap on position 6 gives index 4 ≠ 3, so clickedItemView is reset. If the last
                // highlight came from an event, playingItemView is reset instead and the event
                // flag is cleared.
                if(eventIndex != -1&&eventIndex!=position-2 || (clickedIndex != -1&&clickedIndex!=position-2)){
                    //如果已经有播放项，更改样式
                    if(eventIndex != -1&&hasEventSelection){
                        ((TextView)playingItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                        hasEventSelection = false;
                    }else{
                        ((TextView)clickedItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    // The bar is hidden here and shown again below, so a switch of songs goes
                    // through a hidden bar.
                    playerBar.setVisibility(View.GONE);
                }

                TextView textView = (TextView) view.findViewById(R.id.tv_act);
                if(null != textView)
                    textView.setBackgroundColor(getResources().getColor(R.color.subjectColor));

                playerBar.setVisibility(View.VISIBLE);
                clickedIndex = position - 2;
                clickedItemView = view;
                playPosition = position - 2;
                //启动专辑封面的旋转动画
                coverImage.startAnimation(rotateAnimation);
                //刚启动歌曲
                Intent intent = new Intent();
                intent.putExtra("isbyvalue",true);
                intent.putParcelableArrayListExtra("servicedata",musicList);
                intent.putExtra("position",playPosition);
                intent.setAction("com.lannetix.service.MusicService");
                intent.setPackage(getPackageName());
                startService(intent);
                //更改共有musicPlayState变量，表示音乐再次播放
                PublicResource.getInstance().setIsMusicPlay(1);
                // Passes the data index to the adapter and redraws the rows.
                adapter.setSelectedIndex(position - 2);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享动态到好友
        if(34657 == resultCode){
            ShareInnerDialog dialog = new ShareInnerDialog(this,data.getStringExtra("toChatUsername"),data.getIntExtra("type",1));
            dialog.show();
        }

    }

    /**************************************广播接收播放状态信息 ************************************************/
    private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // "sendmessage" carries the whole track state: an optional isshow, the title, the
            // person name, the icon URL, duration, playway and isplay.
            if(action.equals("sendmessage")){

                if(intent.getBooleanExtra("isshow",false))
                    playerBar.setVisibility(View.VISIBLE);
                String name = intent.getStringExtra("title");
                songTitleView.setText(name);
                String person = intent.getStringExtra("name");
                personName.setText(person);
                GlideDisPlay.display(coverImage,intent.getStringExtra("icon"));

                duration = intent.getExtras().getInt("duration");
                // The max is set to the duration so that later sendprogress values fall on the
                // same scale.
                progressBar.setMax(duration);
                playMode = intent.getExtras().getInt("playway");
                // Only playway values 1 to 3 change the icon. Any other value is still stored in
                // playMode, and then the playWay click switch matches no case.
                switch (playMode){
                    case	1:
                        playWayIcon.setImageResource(R.drawable.music_c_s);
                        playMode = 1;
                        break;
                    case	2:
                        playWayIcon.setImageResource(R.drawable.music_d_s);
                        playMode = 2;
                        break;
                    case	3:
                        playWayIcon.setImageResource(R.drawable.music_s_s);
                        playMode = 3;
                        break;
                }
                // A missing isplay counts as playing. Playing spins the cover and sets playState
                // 2; paused cancels the spin and sets playState 1, so the next tap on playBtn does
                // the opposite.
                if(intent.getBooleanExtra("isplay", true)){
                    coverImage.startAnimation(rotateAnimation);
                    playState = 2;
                    playButton.setImageResource(R.drawable.paly_music_s);
                }else{
                    rotateAnimation.cancel();
                    playState = 1;
                    playButton.setImageResource(R.drawable.stop_music_s);
                }
            }

            if(action.equals("sendprogress")){

                currentTime=intent.getExtras().getInt("currentTime");
                // Only positions in (0, duration] are drawn. A missing currentTime reads as 0 and
                // is skipped. For example, with duration 240000, currentTime 0 leaves the bar as
                // it is and 120000 draws it half full.
                if(currentTime > 0 && currentTime<=duration){
                    progressBar.setMax(duration);
                    progressBar.setProgress(currentTime);
                }
            }

        }
    };

    /**
     * 发送播放状态指令到Service
     * @param state 指令
     * @param progress 播放进度
     */
    private void sendMusicCommand(int state,int progress){
        // isbyvalue false marks a control command, unlike the playlist intents built on a row tap
        // or an event. States 1 to 7 store their own number under "state"; a number with no case
        // sends an intent with no state. This class sends 1–3 as play modes, 4 to resume, 5 to
        // pause and 6 for the next song.
        Intent intent = new Intent();
        intent.setAction("com.lannetix.service.MusicService");
        switch (state){
            case 1:
                intent.putExtra("state",state);
                intent.putExtra("isbyvalue",false);
                break;
            case 2:
                intent.putExtra("state",state);
                intent.putExtra("isbyvalue",false);
                break;
            case 3:
                intent.putExtra("state",state);
                intent.putExtra("isbyvalue",false);
                break;
            case 4:
                //重新播放
                intent.putExtra("state",state);
                intent.putExtra("isbyvalue",false);
                break;
            case 5:
                //暂停播放
                intent.putExtra("state",state);
                intent.putExtra("isbyvalue",false);
                break;
            case 6:
                //下一首
                intent.putExtra("state",state);
                intent.putExtra("isbyvalue", false);
                break;
            case 7:
                intent.putExtra("state", state);
                intent.putExtra("isbyvalue", false);
                break;
            case 8:
                //发送播放进度
                intent.putExtra("state",state);
                intent.putExtra("state", progress);
                intent.putExtra("isbyvalue", false);
                break;
            default:
                break;

        }
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * 加载歌曲列表
     */
    private void loadMusicList(){
        // Asks for 10 rows of the current page of this type.
        Map<String,String> params = new HashMap<String,String>();
        params.put("page",page + "");
        params.put("rows", String.valueOf(10));
        params.put("typeId", musicTypeId+"");
        HWOkHttpUtil.get("https://newapi.example/music/findMusicTypePage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more undoes the page++ so that the next pull up asks for the same
                // page again. For example, page 3 fails, page goes back to 2, and the next pull
                // asks for 3 again.
                if(listView.getCurrentMode().showFooterLoadingLayout() && page > 1) page--;
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
                Toast.makeText(MusicTypePageActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The response body is parsed as a JSON array of ContentBean.
                fetchedList = JSONArray.parseArray(response, MusicTypePageBean.DataBean.ContentBean.class);
                // An empty or unparsable load-more page also undoes the increment, so paging past
                // the end does not keep raising page.
                if((fetchedList == null || fetchedList.isEmpty()) && listView.getCurrentMode().showFooterLoadingLayout() && page > 1) page--;

                //请求到新数据，更新UI
                if(fetchedList != null){
                    // Depending on listView.getCurrentMode(), the fetched page either replaces musicList or is
                    // appended through the adapter. listView.onRefreshComplete() is called on both paths.
                    if(!listView.getCurrentMode().showFooterLoadingLayout()){
                        // In any mode with no footer, such as a pull down, the fetched page
                        // replaces the list, and the adapter is set again, which scrolls back to
                        // the top.
                        musicList.clear();
                        musicList.addAll(fetchedList);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }else {
                        adapter.appendItems(fetchedList);
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                }
                // Runs even when parsing gave null, so the refresh spinner always stops, and the
                // mode goes back to BOTH after an automatic load-more.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the unconditional registration in onCreate.
        unregisterReceiver(playbackReceiver);
        // Checked first so that unregistering never runs for an object that is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**************************************订阅EventBus事件 ************************************************/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ClickMusicEntity music){
        // Same flow as a row tap, except the event's position is used directly as the data index,
        // with no header offset.
        hasEventSelection = true;
        int position = music.getPosition();
        View itemView = music.getView();
        selectedIndex = position;
        // A different earlier highlight is reset: the tapped view if the last choice was a tap,
        // else the last event view. After that the tap flag is cleared.
        if((eventIndex != -1&&eventIndex!=position) || (clickedIndex != -1&&clickedIndex!=position)){
            if(clickedIndex != -1&&hasItemClicked){
                ((TextView)clickedItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                hasItemClicked = false;
            }else{
                ((TextView)playingItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
            }
            playerBar.setVisibility(View.GONE);
        }
        ((TextView)itemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.subjectColor));
        playerBar.setVisibility(View.VISIBLE);
        eventIndex = position;
        playingItemView = itemView;
        playPosition = position;
        //启动专辑封面的旋转动画
        coverImage.startAnimation(rotateAnimation);
        // Same playlist intent as a row tap: the full list, the index, and isbyvalue true.
        Intent intent = new Intent();
        intent.putExtra("isbyvalue",true);
        intent.putParcelableArrayListExtra("servicedata",musicList);
        intent.putExtra("position",playPosition);
        intent.setAction("com.lannetix.service.MusicService");
        intent.setPackage(getPackageName());
        startService(intent);
        //更改共有musicPlayState变量，表示音乐再次播放
        PublicResource.getInstance().setIsMusicPlay(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, because another screen may have changed the token or the shared
        // play flag.
        token = PublicResource.getInstance().getToken();
        //从共有musicPlayState变量中，获取是否显示播放栏
        musicPlayState = PublicResource.getInstance().getIsMusicPlay();
        // Shows the bar and sends "resume" on each return, or hides the bar when nothing is
        // playing.
        if(musicPlayState > 0){
            //如果音乐还在播放或暂停中，显示播放控制条
            playerBar.setVisibility(View.VISIBLE);
            //发送resume广播，刷新播放控制条
            Intent intent = new Intent();
            intent.setAction("resume");
            sendBroadcast(intent);
        }else{
            playerBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left: //返回
                finish();
                break;
            case R.id.fl_player:
                Intent intent = new Intent(MusicTypePageActivity.this,MusicPlayActivity.class);
                // Passes the whole list to the full player screen.
                intent.putExtra("musiclist",musicList);
                startActivity(intent);
                break;
            case R.id.playBtn: //音频播放键
                // Toggles between the two states. Paused (1) spins the cover and sends command 4;
                // playing (2) stops the spin and sends command 5. The icon is changed locally
                // before the service answers.
                switch (playState) {
                    case 1:
                        coverImage.startAnimation(rotateAnimation);
                        playState = 2;
                        playButton.setImageResource(R.drawable.paly_music_s);
                        sendMusicCommand(4, -1);
                        break;
                    case 2:
                        rotateAnimation.cancel();
                        playState = 1;
                        playButton.setImageResource(R.drawable.stop_music_s);
                        sendMusicCommand(5, -1);
                        break;
                }
                break;
            case R.id.nextBtn:
                sendMusicCommand(6, -1);

                break;
            case R.id.playWay: //播放方式/列表循环
                // Cycles 1 → 2 → 3 → 1, and the new mode number itself is sent as the command. For
                // example, mode 1 becomes 2, shows the single-loop toast and sends
                // sendMusicCommand(2, -1).
                switch (playMode) {
                    case 1:
                        playWayIcon.setImageResource(R.drawable.music_d_s);
                        playMode = 2;
                        Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        playWayIcon.setImageResource(R.drawable.music_s_s);
                        playMode = 3;
                        Toast.makeText(this, "随机播放", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        playWayIcon.setImageResource(R.drawable.music_c_s);
                        playMode = 1;
                        Toast.makeText(this, "列表循环", Toast.LENGTH_SHORT).show();
                        break;
                }
                sendMusicCommand(playMode, -1);
                break;
        }

    }
}
