/*
 * Searches songs by name with a paged HTTP request, shows the results in a pull-to-refresh list,
 * and drives a separate music service through intents while a mini player bar mirrors its state.
 * Pressing Enter or the search button asks for page 1 and replaces the list; pulling up or
 * scrolling to the bottom asks for the next page and appends it. Picking a song, either by tapping
 * a row or through a ClickMusicEntity posted on EventBus, highlights that row, sends the whole
 * playList with the chosen index to the service, and records in PublicResource that music has
 * played. The service reports back with "sendmessage" and "sendprogress" broadcasts, which update
 * the title, cover, mode icon, play button and progress ring; the receiver and EventBus
 * registration made in onCreate are undone in onDestroy.
 */
package com.lannetix.activity.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.lannetix.utils.UmengCustomStatUtils;
import com.lannetix.view.LoadingDialog;
import com.lannetix.view.MyCircleImageView;
import com.lannetix.view.RoundProgressBar;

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
 * Implements OnClickListener so a single onClick handles the toolbar back view, the search button,
 * the player bar, and its play, next and play-mode controls.
 */
public class MusicSearchActivity extends BaseActivity implements View.OnClickListener{

    private PullToRefreshListView musicListView;
    private MusicTypeAdapter2 musicAdapter;
    private TextView toolbarLeftText;
    private TextView searchButton;
    private EditText searchEditText;
    private RelativeLayout noMusicHintLayout;
    /**
     * One-based page number sent to the server. It goes up on pull-up and is rolled back on an
     * error or an empty page, so the next pull-up asks for the same page again.
     */
    private int pageNumber = 1;
    /*
    * 播放界面信息
    * */
    private FrameLayout playerLayout; // 播放布局
    private MyCircleImageView coverImage; // 封面
    private TextView songTitleText; // 歌曲标题
    private TextView personNameText;//歌手名字
    private ImageButton playButton = null; // 播放暂停按钮
    private ImageButton nextButton = null; // 播放下一首
    private ImageView playWayIcon = null; // 播放方式按钮
    private RoundProgressBar progressBar = null; // 播放进度条
    private String token;
    /**
     * Index into playList of the song last picked by tapping a row; -1 until a row is tapped.
     */
    private int selectedPosition = -1; // 选中播放的下标
    /**
     * Index of the song last picked through an EventBus ClickMusicEntity; -1 until such an event
     * arrives.
     */
    private int eventPosition = -1;
    private int clickedPosition = -1;
    /**
     * 2 means playing and 1 means paused; the play button flips it and the receiver sets it from
     * the "isplay" extra.
     */
    private int playState = 2; // 播放状态
    /**
     * 1 list loop, 2 single loop, 3 random; the same numbers go to the service as commands 1 to 3.
     */
    private int playMode = 1; // 默认列表播放
    private int playPosition; // 播放列表position
    private int duration;
    private int currentTime;
    /**
     * Copied from PublicResource in onCreate and onResume; a value above 0 shows the player bar
     * and sends a "resume" broadcast.
     */
    private int musicPlayState = -1; // 判断是否播放过音乐  0为可以播放  非0为再播放
    /**
     * Row view highlighted by the tap path; selectedItemView and clickedItemView let either pick
     * path clear the highlight left by the other.
     */
    private View selectedItemView;
    private View clickedItemView;
    private Animation rotateAnimation;
    /**
     * Holds only the latest page returned by the server, while playList collects what the adapter
     * shows and is what gets sent to the service.
     */
    private List<MusicTypePageBean.DataBean.ContentBean> searchResults = new ArrayList<>();//  搜索结果
    private List<MusicTypePageBean.DataBean.ContentBean> playList = new ArrayList<>(); //搜索的播放列表
    /**
     * itemClicked and eventClicked record which path made the current highlight, so the next pick
     * knows which stored row view to reset.
     */
    private boolean itemClicked = false;
    private boolean eventClicked = false;
    private LoadingDialog loadingDialog;

    private void initViews() {
        loadingDialog = new LoadingDialog(this);

        // The adapter is built on playList, which searchMusic clears and refills in place before
        // calling notifyDataSetChanged.
        musicAdapter = new MusicTypeAdapter2(playList, this, new OnCountChangedListener() {
            @Override
            public void onCountChanged(int totalCount) {
                musicAdapter.notifyDataSetChanged();
            }
        });
        musicAdapter.setShowTypeTag(true);
        musicListView.setAdapter(musicAdapter);
        // BOTH allows pulling down, which reloads page 1, and pulling up, which loads the next
        // page.
        musicListView.setMode(PullToRefreshBase.Mode.BOTH);
        musicListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumber = 1;
                searchMusic(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumber++;
                searchMusic(false);
            }
        });

        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter starts a search, so the matching key-up does not
                // search a second time. Returning true consumes the key, and passing true makes
                // the results replace the list.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    pageNumber = 1;
                    searchMusic(true);
                    return true;
                }
                return false;
            }
        });

        musicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the last row visible, the mode is switched to
                // PULL_FROM_END and setRefreshing fires onPullUpToRefresh to fetch the next page.
                // The footer is then showing, so searchMusic appends the results and sets the mode
                // back to BOTH.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    //此处做上拉加载请求数据的动作
                    Log.e("musicLog", "到底了！！！！！！！！！！");
                    musicListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    musicListView.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //为ListView设置Item单击事件监听器
        musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //动态修改显示播放项目的背景颜色
                itemClicked = true;
                // Adapter positions count the list's header row, so position 1 maps to playList
                // index 0.
                clickedPosition = position - 1;

                //判断back是非不为-1
                if ((eventPosition != -1 && eventPosition != position - 1) || (selectedPosition != -1 && selectedPosition != position - 1)) {
                    //判断前一个被选中的歌曲是不是被热门界面播放的   点击下item就改变设置
                    if (eventPosition != -1 && eventClicked) {
                        ((TextView) clickedItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                        eventClicked = false;
                    } else {
                        //将先前的取消
                        ((TextView) selectedItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    playerLayout.setVisibility(View.GONE);
                }
                //修改颜色
                TextView actView = (TextView) view.findViewById(R.id.tv_act);
                actView.setBackgroundColor(getResources().getColor(R.color.subjectColor));
                playerLayout.setVisibility(View.VISIBLE);
                selectedPosition = position - 1;
                selectedItemView = view;
                playPosition = position - 1; // 播放下标
                coverImage.startAnimation(rotateAnimation);

                // isbyvalue true marks this intent as a playlist load. It carries the whole
                // playList as a parcelable list together with the chosen index, and setPackage
                // limits delivery to this app.
                Intent intent = new Intent();
                intent.putExtra("isbyvalue", true);
                intent.putParcelableArrayListExtra("servicedata", (ArrayList) playList);
                intent.putExtra("position", playPosition);
                intent.setAction("com.lannetix.service.MusicService");
                intent.setPackage(getPackageName());
                startService(intent);

                // Records that music has played, so onResume and onCreate later show the player
                // bar.
                PublicResource.getInstance().setIsMusicPlay(1);

                musicAdapter.setSelectedIndex(position - 1);
                //修改当前状态
                musicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends a control intent with the command under "state" and isbyvalue false, which separates
     * it from playlist-load intents. Commands 1 to 3 set the play mode, 4 play, 5 pause, 6 next, 7
     * previous and 8 seek. Any other value skips the switch, and the intent goes out with no
     * extras.
     */
    private void sendServiceCommand(int command, int value) {
        Intent i = new Intent();
        i.setAction("com.lannetix.service.MusicService");
        switch (command) {
            case 1:
                i.putExtra("state", command); // 列表循环
                i.putExtra("isbyvalue", false);
                break;
            case 2:
                i.putExtra("state", command); // 单曲循环
                i.putExtra("isbyvalue", false);
                break;
            case 3:
                i.putExtra("state", command); // 随机播放
                i.putExtra("isbyvalue", false);
                break;
            case 4:
                i.putExtra("state", command); // paly
                i.putExtra("isbyvalue", false);
                break;
            case 5:
                i.putExtra("state", command); // pause
                i.putExtra("isbyvalue", false);
                break;
            case 6:
                i.putExtra("state", command); // next
                i.putExtra("isbyvalue", false);
                break;
            case 7:
                i.putExtra("state", command); // previous
                i.putExtra("isbyvalue", false);
                break;
            case 8:
                i.putExtra("state", command); // 拖动进度条调整播放进度
                i.putExtra("state", value);
                i.putExtra("isbyvalue", false);
                break;
        }
        i.setPackage(getPackageName());
        startService(i);
    }

    /**
     * Requests 10 rows of the current pageNumber for the typed text. isFirstLoad true forces the
     * results to replace the list, even if the footer is showing.
     */
    private void searchMusic(final boolean isFirstLoad) {
        Map<String, String> map = new HashMap<>();
        map.put("name", searchEditText.getText().toString());
        map.put("page", String.valueOf(pageNumber));
        map.put("rows", "10");

        HWOkHttpUtil.get("https://api.example/music/findByMusicNameOrSinger", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls the page back so the next pull-up retries it (for example, a failed page 3
                // returns to 2). It also restores the list mode and re-enables the search button
                // that onClick disabled.
                if (pageNumber > 1) pageNumber--;
                musicListView.onRefreshComplete();
                musicListView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
                searchButton.setClickable(true);
                Toast.makeText(BaseApplinaction.context(), "搜索失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }

            public void handleResponse(String response, int id, Headers headers) {
                // The body is parsed as a JSON array of ContentBean.
                List<MusicTypePageBean.DataBean.ContentBean> musicList = JSON.parseArray(response,
                        MusicTypePageBean.DataBean.ContentBean.class);
                searchResults = musicList;

                // An empty page rolls pageNumber back and shows the no-music hint; any non-empty
                // page hides it again.
                if (searchResults.size() == 0) {
                    if (pageNumber > 1) pageNumber--;
                    Toast.makeText(BaseApplinaction.context(), "暂无数据", Toast.LENGTH_SHORT).show();
                    noMusicHintLayout.setVisibility(View.VISIBLE);
                    musicAdapter.notifyDataSetChanged();
                } else {
                    noMusicHintLayout.setVisibility(View.GONE);
                }

                // A pull-up, or the PULL_FROM_END mode set on reaching the bottom, shows the
                // footer, so that page is appended. A pull-down (PULL_FROM_START, no footer) or a
                // new search clears playList and refills it with this page.
                if (musicListView.getCurrentMode().showFooterLoadingLayout() && !isFirstLoad) {
                    musicAdapter.appendItems(searchResults);
                    musicAdapter.notifyDataSetChanged();
                    musicListView.onRefreshComplete();
                } else {
                    playList.clear();
                    playList.addAll(searchResults);
                    musicAdapter.notifyDataSetChanged();
                    musicListView.onRefreshComplete();
                    loadingDialog.dismiss();
                }
                // Restores BOTH after the scroll-to-bottom path switched the mode to
                // PULL_FROM_END.
                musicListView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
                searchButton.setClickable(true);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;

            case R.id.btn_search:
                // 上传统计事件：音乐搜索页浏览数
                UmengCustomStatUtils.getInstance().UmengCustomStat(this, "Music_Search_Visits");

                // The button stays disabled until the response or error callback turns it back on,
                // so a second search cannot start while one is in progress.
                searchButton.setClickable(false);

                // Hides the soft keyboard before the loading dialog appears.
                InputMethodManager search = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                search.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                pageNumber = 1;
                loadingDialog.show();
                searchMusic(true);

                break;
            case R.id.fl_player: // 播放布局
                /**
                 * 跳转到播放歌曲的页面
                 * */
                startActivity(new Intent(this, MusicPlayActivity.class));
                break;
            case R.id.playBtn:
                // From paused (1), restarts the cover rotation and sends play (4); from playing
                // (2), stops it and sends pause (5). The icon and playState are updated before the
                // service replies.
                switch (playState) {
                    case 1: // 当前点击后的状态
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
                    default:
                        break;
                }
                break;
            case R.id.nextBtn: // 下一首
                sendServiceCommand(6, -1);
                break;
            case R.id.playWay: // 播放方式  默认、单曲、随机
                // Cycles the mode 1→2→3→1, updates the icon and shows a toast, then sends the new
                // mode as the service command so the service's mode matches the icon.
                switch (playMode) {
                    case 1: // 当前状态点击后准备切换的操作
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
                    default:
                        break;
                }
                sendServiceCommand(playMode, -1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_search);
        musicListView = (PullToRefreshListView) findViewById(R.id.lv_dance_musics);
        toolbarLeftText = (TextView) findViewById(R.id.top_toolbar_left);
        searchButton = (TextView) findViewById(R.id.btn_search);
        searchEditText = (EditText) findViewById(R.id.et_dance_music);

        playerLayout = (FrameLayout) findViewById(R.id.fl_player); // 播放布局
        coverImage = (MyCircleImageView) findViewById(R.id.iv); // 封面
        songTitleText = (TextView) findViewById(R.id.name); // 歌曲标题
        playButton = (ImageButton) findViewById(R.id.playBtn);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        nextButton = (ImageButton) findViewById(R.id.nextBtn);
        playWayIcon = (ImageView) findViewById(R.id.playWay);
        personNameText = (TextView) findViewById(R.id.name_person);
        noMusicHintLayout = (RelativeLayout) findViewById(R.id.music_search_no_music_hint);


        nextButton.setOnClickListener(this);
        playWayIcon.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        BaseApplinaction.addActivity(this);

        toolbarLeftText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        token = PublicResource.getInstance().getToken();
        EventBus.getDefault().register(this);

        musicPlayState = PublicResource.getInstance().getIsMusicPlay();

        // Turns the cover about its own center at one turn per 8 seconds with linear speed,
        // repeating up to 1000 times. fillAfter keeps the last angle when the animation is
        // cancelled on pause.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(1000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(8000L);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("sendmessage");
        filter.addAction("sendprogress");
        // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so these actions
        // are accepted only from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playbackReceiver, filter);
        }

        initViews();

        // The player bar appears only if PublicResource records earlier playback.
        if (musicPlayState > 0) {
            playerLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setAction("resume");
            sendBroadcast(intent);
        } else {
            playerLayout.setVisibility(View.GONE);
        }

        initViews();
    }

    private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reMsg = intent.getAction();
            // "isshow" can only reveal the bar, never hide it. Duration becomes the progress
            // maximum, which sendprogress then checks against.
            if (reMsg.equals("sendmessage")) {
                boolean show = intent.getBooleanExtra("isshow", false);
                if (show) {
                    playerLayout.setVisibility(View.VISIBLE);
                }
                //将接收到的字符串显示出来
                songTitleText.setText(intent.getStringExtra("title"));
                personNameText.setText(intent.getStringExtra("name"));
                GlideDisPlay.display(coverImage, intent.getStringExtra("icon"));

                Bundle bundle = intent.getExtras();
                duration = bundle.getInt("duration");
                progressBar.setMax(duration);
                // playMode takes whatever "playway" holds; an unknown value leaves the icon
                // unchanged.
                playMode = intent.getExtras().getInt("playway");
                switch (playMode) {
                    case 1:
                        playWayIcon.setImageResource(R.drawable.music_c_s);
                        playMode = 1;
                        break;
                    case 2:
                        playWayIcon.setImageResource(R.drawable.music_d_s);
                        playMode = 2;
                        break;
                    case 3:
                        playWayIcon.setImageResource(R.drawable.music_s_s);
                        playMode = 3;
                        break;
                    default:
                        break;
                }
                // A missing "isplay" extra counts as playing.
                boolean isPlay = intent.getBooleanExtra("isplay", true);
                if (isPlay) {
                    coverImage.startAnimation(rotateAnimation);
                    playState = 2;
                    playButton.setImageResource(R.drawable.paly_music_s);
                } else {
                    rotateAnimation.cancel();
                    playState = 1;
                    playButton.setImageResource(R.drawable.stop_music_s);
                }
            }

            // Progress is applied only when 0 < currentTime <= duration, so ticks that come before
            // a sendmessage set the duration (duration 0) are dropped. Example: with duration
            // 240000, a currentTime of 300000 is ignored.
            if (reMsg.equals("sendprogress")) {
                Bundle bundle = intent.getExtras();
                currentTime = bundle.getInt("currentTime");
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
        // Pairs with the registerReceiver call in onCreate. The EventBus check guards unregister
        // against a subscriber that is not registered.
        unregisterReceiver(playbackReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Mirrors the row-tap path for picks posted by other components on the main thread. The
     * entity's position is used as a playList index as it is, with no header adjustment.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ClickMusicEntity entity) {
        eventClicked = true;
        int clickItem = entity.getPosition();
        View itemView = entity.getView();

        //判断back是非不为-1
        clickedPosition = clickItem;
        if ((eventPosition != -1 && eventPosition != clickItem) || (selectedPosition != -1 && selectedPosition != clickItem)) {
            // If the previous highlight came from a row tap, that tapped row is reset; otherwise
            // the row from the previous event is reset.
            if (selectedPosition != -1 && itemClicked) {
                ((TextView) selectedItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                itemClicked = false;
            } else {
                ((TextView) clickedItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
            }
            playerLayout.setVisibility(View.GONE);
        }
        //修改颜色
        TextView actView = (TextView) itemView.findViewById(R.id.tv_act);
        actView.setBackgroundColor(getResources().getColor(R.color.subjectColor));
        playerLayout.setVisibility(View.VISIBLE);

        eventPosition = clickItem;
        clickedItemView = itemView;
        playPosition = clickItem; // 播放下标
        coverImage.startAnimation(rotateAnimation);

        // Same playlist-load intent as the tap path: the full playList and the chosen index,
        // limited to this app's package.
        Intent intent = new Intent();
        intent.putExtra("isbyvalue", true);
        intent.putParcelableArrayListExtra("servicedata", (ArrayList) playList);
        intent.putExtra("position", playPosition);
        intent.setAction("com.lannetix.service.MusicService");
        intent.setPackage(getPackageName());
        startService(intent);

        PublicResource.getInstance().setIsMusicPlay(1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rereads the token and the play flag each time the screen returns to the front, for
        // example after MusicPlayActivity, so the bar matches any playback started elsewhere.
        token = PublicResource.getInstance().getToken();
        musicPlayState = PublicResource.getInstance().getIsMusicPlay();

        if (musicPlayState > 0) {
            playerLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setAction("resume");
            sendBroadcast(intent);
        } else {
            playerLayout.setVisibility(View.GONE);
        }
    }
}
