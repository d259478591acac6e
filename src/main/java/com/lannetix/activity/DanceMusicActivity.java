/*
 * Lists dance music in pages of 10 with pull-to-refresh, lets the user jump to a random page,
 * opens the search screen, and on a tap hands the whole loaded list to MusicPlayActivity. onCreate
 * calls initViews, which finds and wires the views and the adapter, and then loadMusics fetches
 * currentPage. As in the member search screen, the list's current mode decides between replacing
 * musics (first load or pull-down) and appending (load-more), and a failed load-more steps
 * currentPage back. totalPages from each successful response bounds the random page chosen by the
 * right toolbar button. The adapter's no-argument event starts the music service with op 5 and
 * playWay, and each intent it sends is also kept in the static pendingIntents list.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class DanceMusicActivity extends BaseActivity implements View.OnClickListener
{
    private PullToRefreshListView musicListView;
    private MusicAdapter musicAdapter;
    /**
     * Content of the last successful response; it is copied into musics or passed to addData.
     */
    private List<DanceMusic.DataEntity.ContentEntity> musicContent = new ArrayList<>();
    /**
     * Backing list given to the adapter, and also the list handed to MusicPlayActivity; it is only
     * cleared and refilled, never reassigned.
     */
    private List<DanceMusic.DataEntity.ContentEntity> musics = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Sent as the "way" extra with the service intent; it stays 1 in this class.
     */
    private int playWay = 1;
    private TextView backView;
    private TextView rightView;
    private LoadingDialog loadingDialog;
    /**
     * Page count from the last successful response, 0 until one arrives.
     */
    private int totalPages;
    /**
     * Picks a page in 1..totalPage: Math.random() lies in [0,1), so with totalPage 5 the product
     * is below 5, truncates to 0–4, and adding 1 gives 1–5; with totalPage 0 it always returns 1.
     */
    private int randomPage(int totalPage) {
        return (int) (Math.random() * totalPage) + 1;
    }
    private void initViews()
    {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // setCompoundDrawables draws within the drawable's own bounds, so these are set to its
        // minimum size first, otherwise the icon would have empty bounds.
        Drawable drawable = getResources().getDrawable(R.mipmap.back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Every view is looked up here rather than in onCreate, so initViews must run before
        // anything touches them.
        searchView = (TextView) findViewById(R.id.top_sou);
        backView= (TextView) findViewById(R.id.top_toolbar_left);
        rightView = (TextView) findViewById(R.id.top_toolbar_right);
        musicListView = (PullToRefreshListView) findViewById(R.id.lv_dance_musics);

        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        backView.setCompoundDrawables(drawable, null, null, null);
        backView.setCompoundDrawablePadding(2);
        // The event that takes a position is ignored; the one without arguments asks the music
        // service to act with op 5 and the current playWay.
        musicAdapter = new MusicAdapter(this, musics, new AdapterEventListener()
        {
            @Override
            public void onEvent(int position)
            {

            }
            @Override
            public void onEvent() {
                Intent intent = new Intent();
                // The intent is added to the shared static list before it is filled in; later
                // changes still show there because the list holds the same object.
                pendingIntents.add(intent);
                intent.setAction("com.lannetix.service.NetworkMusicService");
                intent.putExtra("op", 5);
                intent.putExtra("way",playWay);
                // Naming the package makes this action-based service intent explicit, which
                // startService needs on newer Android releases.
                intent.setPackage(getPackageName());
                startService(intent);
            }
        });
        musicListView.setAdapter(musicAdapter);
        musicListView.setOnItemClickListener(new MusicItemClickListener());
        musicListView.setMode(PullToRefreshBase.Mode.BOTH);
        musicListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadMusics();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                loadMusics();
            }
        });

        musicListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i)
            {
                // When scrolling stops at the last row, the mode is narrowed to PULL_FROM_END so
                // setRefreshing runs the pull-up path and the result is appended.
                if (i == SCROLL_STATE_IDLE){
                    //判断是滚动到底部
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        //加载更多功能的代码
                        Log.e("appLog","到底了！！！！！！！！！！");
                        musicListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        musicListView.setRefreshing();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2)
            {

            }
        });

    }

    private void loadMusics()
    {
        Map<String,String> map = new HashMap<>();
        // name is always sent empty from this screen; page and the fixed pageSize of 10 select the
        // block.
        map.put("name","");
        map.put("currentPage",String.valueOf(currentPage));
        map.put("pageSize","10");
        HWOkHttpUtil.post("http://api.squaredance.example/" + ApiPaths.DANCE_MUSIC_LIST, map, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // Re-enables the random-page button that onClick disabled; onResponse does the
                // same, so it comes back on either outcome.
                rightView.setClickable(true);
                Toast.makeText(BaseApplinaction.context(),"无法连接到网络，请检查设置",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                // Only a load-more advanced currentPage, so only that case is undone, e.g. a
                // failed pull-up from 4 to 5 returns it to 4.
                if (musicListView.getCurrentMode().showFooterLoadingLayout()) {
                    currentPage--;
                }
                musicListView.onRefreshComplete();
                musicListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(String response, int id)
            {
                rightView.setClickable(true);
                Log.e("appLog","舞曲列表=="+response);
                Gson gson = new Gson();
                DanceMusic danceMusic = gson.fromJson(response,DanceMusic.class);
                if (danceMusic.getStatus() == 0)
                {
                    // Updated on every success so the next random pick stays within the current
                    // page count.
                    totalPages = danceMusic.getData().getTotalPage();
                    musicContent = danceMusic.getData().getContent();
                    // Without the footer layout this was the first load, a pull-down or a random
                    // jump, so the list is replaced rather than extended.
                    if (!musicListView.getCurrentMode().showFooterLoadingLayout())
                    {
                        musics.clear();
                        musics.addAll(musicContent);
                        musicAdapter.notifyDataSetChanged();
                        musicListView.onRefreshComplete();
                        loadingDialog.dismiss();
                    }else {
                        musicAdapter.addData(musicContent);
                        musicAdapter.notifyDataSetChanged();
                        musicListView.onRefreshComplete();
                        musicListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // Dismissing here also covers the append branch, which does not dismiss on its
                    // own.
                    loadingDialog.dismiss();
                }else {
                    Toast.makeText(BaseApplinaction.context(),danceMusic.getMsg(),Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    if (musicListView.getCurrentMode().showFooterLoadingLayout()) {
                        currentPage--;
                    }
                    musicListView.onRefreshComplete();
                    musicListView.setMode(PullToRefreshBase.Mode.BOTH);
                }


            }
        });
    }

    /**
     * Public and static, so it is shared by every instance and outlives this activity; nothing in
     * this class reads or clears it.
     */
    public static ArrayList<Intent> pendingIntents = new ArrayList<>();

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.top_toolbar_left:
                finish();
            break;
            case R.id.top_toolbar_right:
                // Kept unclickable until the response or the error re-enables it, which blocks
                // overlapping random loads.
                rightView.setClickable(false);
                // For example, with totalPages 8 currentPage becomes some value from 1 to 8, and a
                // later pull-up continues from that page.
                currentPage = randomPage(totalPages);
                loadingDialog.show();
                // Setting BOTH resets the current direction to pull-from-start, so the random page
                // replaces the list instead of being appended.
                musicListView.setMode(PullToRefreshBase.Mode.BOTH);
                loadMusics();
            break;
            case R.id.top_sou:
                startActivity(new Intent(DanceMusicActivity.this,MusicSearchActivity.class));
                break;
            default:
            break;
        }
    }

    /**
     * Passes every loaded track plus the tapped index, so the player gets the whole list and knows
     * which entry was chosen.
     */
    public class MusicItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            Intent intent = new Intent(DanceMusicActivity.this,MusicPlayActivity.class);
            // The cast holds because musics starts as an ArrayList and is never reassigned.
            ArrayList<DanceMusic.DataEntity.ContentEntity> musicList = (ArrayList<DanceMusic.DataEntity.ContentEntity>) musics;
            intent.putParcelableArrayListExtra("musiclist", musicList);
            // Item positions run one ahead of indexes in musics, so position 1 maps to index 0.
            intent.putExtra("position",position-1);
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        BaseApplinaction.addActivity(this);
        // initViews must come first: it finds every view, including searchView, and creates the
        // dialog and adapter that loadMusics uses.
        initViews();
        loadMusics();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics agent can time this screen.
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }



    /**
     * Found in initViews and routed through onClick, where it opens MusicSearchActivity.
     */
    TextView searchView;
}
