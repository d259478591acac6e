/*
 * Searches a music catalogue by name, shows the results in a paged pull-to-refresh list, and
 * drives a mini player that controls a music service through intents. The search button and the
 * pull gestures call requestMusicList, which posts the query and page number. Page 1 refills
 * playList; later pages are appended through the adapter. Tapping a row, or a ClickMusicEntity
 * event from the event bus, highlights that row, shows the player bar and starts the service with
 * playList and the chosen index; the player buttons then send numeric state codes. playReceiver
 * updates the bar from the service's "sendmessage" and "sendprogress" broadcasts, and the
 * "isshowplay" preference decides on create and resume whether the bar is visible.
 */
package com.lannetix.activity;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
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

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Also serves as the click listener for the toolbar, the search button, the player bar and its
 * three controls, told apart by view id in onClick.
 */
public class MusicSearch extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listView;
    private TextView toolbarLeft;
    private TextView searchButton;
    private EditText searchInput;
    private MusicListAdapter adapter;
    /**
     * One-based page sent with each request; pull-up raises it before requesting, and a failed
     * request lowers it again so the same page can be retried.
     */
    private int currentPage = 1;
    private int totalPages;
    private LoadingDialog loadingDialog;
    private FrameLayout playerLayout;
    private MyCircleImageView coverImage;
    private TextView personNameView;
    private Animation rotateAnimation;
    private SharedPreferences userPrefs;
    private String token;
    /**
     * Index of the row last highlighted by a direct tap, or -1 before any tap.
     */
    private int selectedPosition = -1;
    /**
     * Index of the row last highlighted through a ClickMusicEntity event, or -1 before any event.
     */
    private int playingPosition = -1;
    private int clickedPosition = -1;
    /**
     * Holds only the most recent page from the server, while playList collects the pages and is
     * the list shared with the adapter and sent to the service.
     */
    private List<MusicThreeData.DataBean.ContentBean> contentList = new ArrayList<>();
    private List<MusicThreeData.DataBean.ContentBean> playList = new ArrayList<>();
    private int playPosition;
    /**
     * itemClicked and fromEvent record which path made the current highlight, so the other path
     * knows whether to clear selectedItemView or currentItemView.
     */
    private boolean itemClicked = false;
    private boolean fromEvent = false;
    private View selectedItemView;
    private View currentItemView;
    private ImageButton playButton = null;
    private ImageButton nextButton = null;
    private ImageView playWayButton = null;
    private RoundProgressBar progressBar = null;
    private TextView titleView = null;
    private int currentTime;
    private int duration;
    /**
     * 2 means playing and 1 means paused; onClick toggles it and playReceiver sets it from the
     * service's "isplay" extra.
     */
    private int playState = 2;
    /**
     * Play mode: 1 list loop, 2 single-track loop, 3 shuffle, matching the toasts in onClick; the
     * same number is also sent as a service command.
     */
    private int playWay = 1;
    /**
     * Stored "isshowplay" preference; above 0 means the player bar should be shown, and -1 means
     * the key is absent.
     */
    private int savedIsShowPlay = -1;

    /**
     * Needs listView, playerLayout, coverImage and rotateAnimation to exist already, as onCreate
     * arranges before calling it; it builds the loading dialog and the adapter over playList and
     * wires the refresh, scroll and click handlers.
     */
    private void setupListView() {
        loadingDialog = new LoadingDialog(MusicSearch.this);
        adapter = new MusicListAdapter(playList, MusicSearch.this, new OnDataChangedListener() {
            @Override
            public void onDataChanged(int position) {
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes requestMusicList replace playList instead of
                // appending to it.
                currentPage = 1;
                requestMusicList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page; after pages 1 and 2 have loaded, currentPage becomes 3.
                currentPage = currentPage + 1;
                requestMusicList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the last row visible, the list switches to end-only
                // mode and starts refreshing in code, which fires onPullUpToRefresh and loads the
                // next page; requestMusicList puts the mode back to BOTH when its callback runs.
                if (scrollState == SCROLL_STATE_IDLE) {//如果滚动停止
                    if (view.getLastVisiblePosition() == view.getCount() - 1){
                        Log.e("appLog","到底了！！！！！！！！！！");
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        listView.setRefreshing();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClicked = true;
                // The pull-to-refresh list counts a header row at position 0, so position - 1 is
                // the playList index; tapping position 3 selects index 2.
                clickedPosition = position - 1;
                // When another row was highlighted before by either path, its highlight is cleared
                // first. fromEvent says whether that row came from an event (currentItemView) or a
                // tap (selectedItemView).
                if ((playingPosition != -1 && playingPosition != position - 1) || (selectedPosition != -1 && selectedPosition != position - 1)) {
                    if (playingPosition != -1 && fromEvent) {
                        ((TextView) currentItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                        fromEvent = false;
                    } else {
                        ((TextView) selectedItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    playerLayout.setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.subjectColor));
                playerLayout.setVisibility(View.VISIBLE);
                selectedPosition = position - 1;
                selectedItemView = view;
                playPosition = position - 1;
                coverImage.startAnimation(rotateAnimation);
                // isbyvalue true marks a start request that carries the whole playList and the
                // index to play from; the parcelable-list extra needs an ArrayList, hence the
                // cast.
                Intent intent = new Intent();
                intent.putExtra("isbyvalue", true);
                intent.putParcelableArrayListExtra("servicedata", (ArrayList) playList);
                intent.putExtra("position", playPosition);
                intent.setAction("com.lannetix.service.MusicService");
                intent.setPackage(getPackageName());
                startService(intent);
                // Saving isshowplay as 1 makes onCreate and onResume show the player bar and
                // broadcast "resume" later.
                SharedPreferences.Editor editor = userPrefs.edit();
                editor.putInt("isshowplay", 1);
                editor.commit();
                adapter.setSelectedPosition(position - 1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the code as the "state" extra with isbyvalue false, so no list is attached. onClick
     * passes 1 to 3 for the play mode, 4 when switching to playing, 5 when switching to paused and
     * 6 for next. A code outside 1 to 8 still starts the service, but with no extras.
     */
    private void sendServiceCommand(int status, int currentTime) {
        Intent sentService = new Intent();
        sentService.setAction("com.lannetix.service.MusicService");
        switch (status) {
            case 1:
                sentService.putExtra("state", status);
                sentService.putExtra("isbyvalue", false);
                break;
            case 2:
                sentService.putExtra("state", status);
                sentService.putExtra("isbyvalue", false);
                break;
            case 3:
                sentService.putExtra("state", status);
                sentService.putExtra("isbyvalue", false);
                break;
            case 4:
                sentService.putExtra("state", status);
                sentService.putExtra("isbyvalue", false);
                break;
            case 5:
                sentService.putExtra("state", status);
                sentService.putExtra("isbyvalue", false);
                break;
            case 6:
                sentService.putExtra("state", status);
                sentService.putExtra("isbyvalue", false);
                break;
            case 7:
                sentService.putExtra("state", status);
                sentService.putExtra("isbyvalue", false);
                break;
            case 8:
                sentService.putExtra("state", status);
                sentService.putExtra("state", currentTime);
                sentService.putExtra("isbyvalue", false);
                break;
        }
        sentService.setPackage(getPackageName());
        startService(sentService);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. "sendmessage" carries track details
     * and play state, and "sendprogress" carries the current position.
     */
    private BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("sendmessage")) {
                // The bar is only shown here, never hidden, and only when "isshow" is true.
                if (intent.getBooleanExtra("isshow", false)) {
                    playerLayout.setVisibility(View.VISIBLE);
                }
                titleView.setText(intent.getStringExtra("title"));
                personNameView.setText(intent.getStringExtra("name"));
                BaseApplinaction.context.display(coverImage, intent.getStringExtra("icon"));
                // duration is kept in a field because the "sendprogress" branch checks positions
                // against it.
                duration = intent.getExtras().getInt("duration");
                progressBar.setMax(duration);
                playWay = intent.getExtras().getInt("playway");
                // Picks the mode icon; a value other than 1 to 3 is kept in playWay but leaves the
                // icon unchanged.
                switch (playWay) {
                    case 1:
                        playWayButton.setImageResource(R.drawable.music_c_s);
                        playWay = 1;
                        break;
                    case 2:
                        playWayButton.setImageResource(R.drawable.music_d_s);
                        playWay = 2;
                        break;
                    case 3:
                        playWayButton.setImageResource(R.drawable.music_s_s);
                        playWay = 3;
                        break;
                }
                // A missing "isplay" extra defaults to true, so the bar then shows the playing
                // state and spins the cover.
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
                // Only positions inside (0, duration] are drawn; with a duration of 200, positions
                // 0 and 250 are ignored and the ring keeps its last value.
                if (currentTime > 0 && currentTime <= duration) {
                    int progress = currentTime;
                    progressBar.setMax(duration);
                    progressBar.setProgress(progress);
                }
            }
        }
    };


    /**
     * Posts the search box text, the current page and a fixed page size of 10. Both callbacks
     * re-enable the search button that onClick disabled, end the refresh, put the mode back to
     * BOTH and dismiss the loading dialog.
     */
    private void requestMusicList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", "0");
        params.put("name", searchInput.getText().toString());
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", "10");
        HWOkHttpUtil.post("http://api.music-service.example/" + ApiPaths.SEARCH_MUSIC, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                searchButton.setClickable(true);
                Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置", Toast.LENGTH_SHORT).show();
                // Steps the page back so the next pull-up asks for the failed page again; a failed
                // move from page 2 to 3 leaves currentPage at 2, and page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage = currentPage - 1;
                }
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                searchButton.setClickable(true);
                Log.e("appLog", "舞曲列表==" + response);
                Gson gson = new Gson();
                MusicThreeData danceMusicData = gson.fromJson(response, MusicThreeData.class);
                // Status 0 means success; any other status shows the server's msg and rolls the
                // page back, as the error path does.
                if (danceMusicData.getStatus() == 0) {
                    totalPages = danceMusicData.getData().getTotalPage();
                    contentList = danceMusicData.getData().getContent();
                    // An empty page only shows a toast and then goes on, so an empty first page
                    // still clears playList.
                    if (contentList.size() == 0) {
                        Toast.makeText(BaseApplinaction.context(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                    // Page 1 clears and refills playList, the list the adapter was built with and
                    // that is sent to the service; later pages go through adapter.addData.
                    if (currentPage == 1) {
                        playList.clear();
                        playList.addAll(contentList);
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        loadingDialog.dismiss();
                    } else {
                        adapter.addData(contentList);
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    loadingDialog.dismiss();
                } else {
                    Toast.makeText(BaseApplinaction.context(), danceMusicData.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    if (currentPage > 1) {
                        currentPage = currentPage - 1;
                    }
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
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
            case R.id.btn_search:
                // The button stays disabled until a callback turns it back on, so a second search
                // can't start while one is running.
                searchButton.setClickable(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                // A new search always starts at page 1, so its results replace the old list.
                currentPage = 1;
                loadingDialog.show();
                requestMusicList();
                break;
            case R.id.fl_player:
                Intent intent = new Intent(this, MusicPlayActivity.class);
                startActivity(intent);
                break;
            case R.id.playBtn:
                // Paused (1) becomes playing: spin the cover and send 4. Playing (2) becomes
                // paused: stop the spin and send 5. The icon follows the new state.
                switch (playState) {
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
                sendServiceCommand(6, -1);
                break;
            case R.id.playWay:
                // Cycles 1 to 2 to 3 and back to 1, then sends the new value itself as the
                // command, so codes 1 to 3 double as play-mode commands.
                switch (playWay) {
                    case 1:
                        playWayButton.setImageResource(R.drawable.music_d_s);
                        playWay = 2;
                        Toast.makeText(MusicSearch.this, "单曲循环", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        playWayButton.setImageResource(R.drawable.music_s_s);
                        playWay = 3;
                        Toast.makeText(MusicSearch.this, "随机播放", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        playWayButton.setImageResource(R.drawable.music_c_s);
                        playWay = 1;
                        Toast.makeText(MusicSearch.this, "列表循环", Toast.LENGTH_SHORT).show();
                        break;
                }
                sendServiceCommand(playWay, -1);
                break;
        }
    }

    /**
     * Finds the views and sets the click listeners, registers with the event bus, builds the cover
     * animation, registers playReceiver, sets up the list and then sets the player bar from the
     * saved preference.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_search);
        listView = (PullToRefreshListView) findViewById(R.id.lv_dance_musics);
        toolbarLeft = (TextView) findViewById(R.id.top_toolbar_left);
        searchButton = (TextView) findViewById(R.id.btn_search);
        searchInput = (EditText) findViewById(R.id.et_dance_music);
        playerLayout = (FrameLayout) findViewById(R.id.fl_player);
        coverImage = (MyCircleImageView) findViewById(R.id.iv);
        titleView = (TextView) findViewById(R.id.name);
        playButton = (ImageButton) findViewById(R.id.playBtn);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        nextButton = (ImageButton) findViewById(R.id.nextBtn);
        playWayButton = (ImageView) findViewById(R.id.playWay);
        personNameView = (TextView) findViewById(R.id.name_person);
        nextButton.setOnClickListener(this);
        playWayButton.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        BaseApplinaction.addActivity(this);
        toolbarLeft.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The preferences are read into a local here; the userPrefs field used by the click paths
        // is only set in onResume, which runs before any click can happen.
        SharedPreferences prefs = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        EventBus.getDefault().register(this);
        savedIsShowPlay = prefs.getInt("isshowplay", -1);
        // Rotates around the image centre through 360 degrees every 8000 ms at constant speed,
        // repeated 1000 times; fillAfter keeps the last angle when it stops.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(1000);// 设置重复次数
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
        IntentFilter filter = new IntentFilter();
        filter.addAction("sendmessage");
        filter.addAction("sendprogress");
        // From TIRAMISU on, the receiver is registered as not exported, so broadcasts from other
        // apps don't reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MusicSearch.this.registerReceiver(playReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            MusicSearch.this.registerReceiver(playReceiver, filter);
        }
        setupListView();
        // When the bar was showing before, it is shown again and a "resume" broadcast goes out;
        // onResume repeats this check on every return to the screen.
        if (savedIsShowPlay > 0) {
            playerLayout.setVisibility(View.VISIBLE);
            Intent sendIntent = new Intent();
            sendIntent.setAction("resume");
            sendBroadcast(sendIntent);
        } else {
            playerLayout.setVisibility(View.GONE);
        }
        setupListView();
    }

    /**
     * Releases the receiver registered in onCreate; the isRegistered check keeps unregister from
     * running when the bus no longer holds this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(playReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This runs on the main thread because it changes views directly. The event gives the list
     * index through getPosition and gives the row view to highlight.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ClickMusicEntity clickMusicEntity) {
        // Marks the highlight as coming from an event, so a later row tap clears currentItemView
        // instead of selectedItemView.
        fromEvent = true;
        // Used directly as the playList index with no header offset, unlike the tap path, which
        // subtracts one.
        int a = clickMusicEntity.getPosition();
        View clickView = clickMusicEntity.getView();
        clickedPosition = a;
        // Same clearing rule as the tap path with the roles swapped: itemClicked says the previous
        // highlight came from a tap, so selectedItemView is cleared.
        if ((playingPosition != -1 && playingPosition != a) || (selectedPosition != -1 && selectedPosition != a)) {
            if (selectedPosition != -1 && itemClicked) {
                ((TextView) selectedItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
                itemClicked = false;
            } else {
                ((TextView) currentItemView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.white));
            }
            playerLayout.setVisibility(View.GONE);
        }
        ((TextView) clickView.findViewById(R.id.tv_act)).setBackgroundColor(getResources().getColor(R.color.subjectColor));
        playerLayout.setVisibility(View.VISIBLE);
        playingPosition = a;
        currentItemView = clickView;
        playPosition = a;
        coverImage.startAnimation(rotateAnimation);
        // Same start request as the tap path: the whole playList plus the chosen index, with
        // isbyvalue true.
        Intent intent = new Intent();
        intent.putExtra("isbyvalue", true);
        intent.putParcelableArrayListExtra("servicedata", (ArrayList) playList);
        intent.putExtra("position", playPosition);
        intent.setAction("com.lannetix.service.MusicService");
        intent.setPackage(getPackageName());
        startService(intent);
        // Persists isshowplay as 1 so the bar comes back after the screen is recreated or resumed.
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putInt("isshowplay", 1);
        editor.commit();
    }

    /**
     * Sets userPrefs, which the click and event paths use to persist isshowplay. It rereads the
     * token and the flag each time the screen returns, then shows or hides the bar and broadcasts
     * "resume" when the flag is above 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userPrefs = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
        token = userPrefs.getString("token", "");
        savedIsShowPlay = userPrefs.getInt("isshowplay", -1);
        if (savedIsShowPlay > 0) {
            playerLayout.setVisibility(View.VISIBLE);
            Intent sendIntent = new Intent();
            sendIntent.setAction("resume");
            sendBroadcast(sendIntent);
        } else {
            playerLayout.setVisibility(View.GONE);
        }
    }

}
