/*
 * Searches a remote music catalogue by the typed name and shows the results in a pull-to-refresh
 * list, ten per page. The search button and pull-down ask for page 1; pull-up, or scrolling to the
 * last row, asks for the next page. All three go through searchMusic, whose callback replaces the
 * list for page 1 or appends for later pages, and steps currentPage back on failure. Tapping a row
 * opens the player with the whole list, and the adapter's event starts the network music service.
 */
package com.lannetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.MusicAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.listener.AdapterEventListener;
import com.lannetix.entivity.DanceMusic;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//搜索音乐
public class MusicSearchActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView musicListView;
    private TextView leftToolbarText;
    private ImageButton searchButton;
    private EditText searchEditText;
    /**
     * Page number sent to the server, starting at 1; pull-down, the search button and the response
     * callback all read or change it.
     */
    private int currentPage = 1;
    private List<DanceMusic.DataEntity.ContentEntity> searchResults = new ArrayList<>();
    /**
     * Backing list handed to the adapter; a page-1 result is loaded with clear and addAll so the
     * adapter keeps seeing this same object.
     */
    private List<DanceMusic.DataEntity.ContentEntity> musicList = new ArrayList<>();
    private MusicAdapter musicAdapter;
    /**
     * Set from each successful response.
     */
    private int totalPages;
    /**
     * Static, so it is shared by every instance of this screen; each intent sent to the music
     * service is appended and never removed here.
     */
    public static ArrayList<Intent> serviceIntents = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Sent as the "way" extra to the music service; nothing in this class changes it from 1.
     */
    private int playWay = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musicsearch);
        //把MusicListView和musicAdapter绑定并设置点击事件
        musicListView = (PullToRefreshListView) findViewById(R.id.lv_dance_musics);
        leftToolbarText = (TextView) findViewById(R.id.top_toolbar_left);
        searchButton = (ImageButton) findViewById(R.id.btn_search);
        searchEditText = (EditText) findViewById(R.id.et_dance_music);
        // Registers this screen with the application's activity list.
        BaseApplinaction.addActivity(this);
        leftToolbarText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Runs after the view lookups because it configures musicListView.
        setupListView();
    }

    private void setupListView() {
        //上下拉刷新
        loadingDialog = new LoadingDialog(this);
        // The no-argument event sends op 5 and the play way to the network music service,
        // restricted to this app's package; the id variant does nothing.
        musicAdapter = new MusicAdapter(this, musicList, new AdapterEventListener() {
            @Override
            public void onEvent() {
                Intent i = new Intent();
                serviceIntents.add(i);
                i.setAction("com.lannetix.service.NetworkMusicService");
                i.putExtra("op", 5);
                i.putExtra("way", playWay);
                i.setPackage(getPackageName());
                startService(i);
            }

            @Override
            public void onEvent(int id) {
            }
        });
        musicListView.setAdapter(musicAdapter);
        musicListView.setOnItemClickListener(new MusicItemClickListener());
        // BOTH lets the user pull down for page 1 or pull up for the next page.
        musicListView.setMode(PullToRefreshBase.Mode.BOTH);
        musicListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                searchMusic();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. If that request fails, the number is
                // stepped back and the next pull-up asks for the same page.
                currentPage++;
                searchMusic();
            }
        });
        musicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // When scrolling stops with the last row visible, the list switches to end-only
                // mode and starts a refresh, which calls onPullUpToRefresh and loads the next page
                // without a manual pull.
                if (i == SCROLL_STATE_IDLE) {
                    if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                        Log.e("lannetixLog", "到底了！！！！！！！！！！");
                        musicListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        musicListView.setRefreshing();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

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
                // Disabled until either callback re-enables it, so a second tap can't start an
                // overlapping search.
                searchButton.setClickable(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                currentPage = 1;
                // The loading dialog is shown only for button searches; pulls rely on the list's
                // own refresh indicator.
                loadingDialog.show();
                searchMusic();
                break;
        }
    }

    //搜索音乐
    private void searchMusic() {
        Map<String, String> params = new HashMap<>();
        params.put("name", searchEditText.getText().toString());
        params.put("currentPage", String.valueOf(currentPage));
        // Page size is fixed at 10, so page 3 covers results 21 to 30.
        params.put("pageSize", "10");
        HWOkHttpUtil.post("http://api.musicapp.example/" + ApiPaths.SEARCH_MUSIC, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                searchButton.setClickable(true);
                Toast.makeText(BaseApplinaction.context(), "无法连接到网络，请检查设置", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                // Undoes the increment made before a pull-up request; page 1 is never stepped
                // below 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                musicListView.onRefreshComplete();
                // Restores both pull directions, since the scroll listener may have left the list
                // in end-only mode.
                musicListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(String response, int id) {
                searchButton.setClickable(true);
                Log.e("lannetixLog", "舞曲列表==" + response);
                DanceMusic danceMusic = new Gson().fromJson(response, DanceMusic.class);
                // Status 0 is treated as success; any other status shows the server's message
                // instead.
                if (danceMusic.getStatus() == 0) {
                    totalPages = danceMusic.getData().getTotalPage();
                    searchResults = danceMusic.getData().getContent();
                    // An empty result still goes on to the branch below, so an empty page 1 clears
                    // the list.
                    if (searchResults.size() == 0) {
                        Toast.makeText(BaseApplinaction.context(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                    // Page 1 replaces the whole list (new search or pull-down); later pages append
                    // through the adapter.
                    if (currentPage == 1) {
                        musicList.clear();
                        musicList.addAll(searchResults);
                        musicAdapter.notifyDataSetChanged();
                        musicListView.onRefreshComplete();
                        loadingDialog.dismiss();
                    } else {
                        musicAdapter.addData(searchResults);
                        musicAdapter.notifyDataSetChanged();
                        musicListView.onRefreshComplete();
                    }
                    loadingDialog.dismiss();
                    musicListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    // Same recovery as onError: the page number steps back and the list leaves
                    // refreshing mode.
                    Toast.makeText(BaseApplinaction.context(), danceMusic.getMsg(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    musicListView.onRefreshComplete();
                    musicListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });
    }

    public class MusicItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //跳入网络音乐播放页面，传入音乐列表和点击的位置
            Intent i = new Intent(MusicSearchActivity.this, MusicPlayActivity.class);
            // Passes the whole current list to the player, which starts at the tapped entry.
            i.putParcelableArrayListExtra("musiclist", (ArrayList<? extends Parcelable>) musicList);
            // The pull-to-refresh list puts its header row at position 0, so the tapped row's
            // index in musicList is one less; tapping the first song gives position 1 and index 0.
            i.putExtra("position", position - 1);
            startActivity(i);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent; onResume reports the resume, so the two calls
        // stay paired.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
