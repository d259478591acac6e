/*
 * Lists collected songs for the user ID in PublicResource as a paged pull-to-refresh list, plays
 * them on tap and handles each row's remove and download actions. onCreateView reads the token and
 * calls initViews, which shows a loading dialog, starts loadSongs and attaches pull, idle-scroll
 * and click listeners that move the shared page counter and reload. The adapter receives this
 * fragment as its OnPageSelectedListener: onPageSelected removes a song through cancel, and
 * onPageBound reports the download state, sends the user to login, or records a download and opens
 * the download screen.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.MusicListAdapter2;
import com.lannetix.activity.MyDownLoadNewActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.activity.music.MusicPlayActivity;
import com.lannetix.listener.OnPageSelectedListener;
import com.lannetix.entity.HWDownLoadBean;
import com.lannetix.entivity.MusicTypePageBean;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class CollectMusicFragment extends Fragment implements OnPageSelectedListener {

    private PullToRefreshListView listView;
    /**
     * Rows handed to the adapter at construction and passed whole to the music service on tap; it
     * is created as an ArrayList, which the cast in the click handler relies on.
     */
    private List<MusicTypePageBean.DataBean.ContentBean> songs = new ArrayList<MusicTypePageBean.DataBean.ContentBean>();
    private List<MusicTypePageBean.DataBean.ContentBean> fetchedSongs;
    private String token;

    private MusicListAdapter2 adapter;
    /**
     * One-based page number: a pull-down resets it to 1, a pull-up adds one, and a failed load
     * subtracts one when it is above 1.
     */
    private int page = 1;

    private LoadingDialog loadingDialog;
    private LandingPageView emptyView;

    private void initViews() {

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        //设置刷新提示文字
        setLoadingLabels();

        //网络加载
        loadSongs();

        adapter = new MusicListAdapter2(songs, getActivity(), CollectMusicFragment.this);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadSongs();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = page + 1;
                loadSongs();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Auto-loading needs the first visible position past 0 as well as the last row
                    // visible, so a list short enough to fit on screen never triggers it.
                    if (view.getFirstVisiblePosition() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                        Log.e("lannetixLog", "到底了！！！！！！！！！！");
                        //滑到底部时触发上拉加载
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
                // Sets the shared play flag to 1 before the queue is handed to the service.
                PublicResource.getInstance().setIsMusicPlay(1);

                Intent intent = new Intent();
                intent.putExtra("isbyvalue", true);
                // The whole current list goes to the service with position - 1, because click
                // positions are one above the index in songs; tapping position 1 plays songs index
                // 0.
                intent.putParcelableArrayListExtra("servicedata", (ArrayList) songs);
                intent.putExtra("position", position-1);
                // Setting this app's package on the action intent makes it explicit, which recent
                // Android releases require for startService.
                intent.setAction("com.lannetix.service.MusicService");
                intent.setPackage(CollectMusicFragment.this.getActivity().getPackageName());
                CollectMusicFragment.this.getActivity().startService(intent);
                Intent mintent = new Intent(CollectMusicFragment.this.getActivity(), MusicPlayActivity.class);
                startActivity(mintent);
            }
        });
    }

    private void setLoadingLabels() {
        // Only the end (footer) loading layout gets these labels; the header keeps its own.
        ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("玩命加载中");
        loadingLayoutProxy.setRefreshingLabel("玩命加载中");
        loadingLayoutProxy.setReleaseLabel("玩命加载中");

    }

    /**
     * Tells the server, through a PUT carrying mid, that a download started; success and failure
     * are both ignored, so this call never blocks or alters the download flow.
     */
    private void updateDownloadCount(int mid) { // 音乐ID
        String url = "https://newapi.dance-app.example/music/updateDownload?mid=" + mid;
        HWOkHttpUtil.put(url, null, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id, Headers headers) {

            }
        });
    }

    private void loadSongs() {
        Map<String, String> params = new HashMap<>();
        // Unlike page and rows, userId comes from PublicResource, so the list is scoped to
        // whichever user ID that holds when the request is built.
        params.put("userId", String.valueOf(PublicResource.getInstance().getUserId()));
        params.put("page", String.valueOf(page));
        params.put("rows", "10");
        HWOkHttpUtil.get("https://newapi.dance-app.example/music/findMyCollectionMusicByPage", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                if (page > 1) {
                    page = page - 1;
                }
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code")) && !StringUtils.isEmpty(response)) {
                    fetchedSongs = JSONArray.parseArray(response, MusicTypePageBean.DataBean.ContentBean.class);
                    if (fetchedSongs != null) {
                        // Page one replaces songs outright and returns early, so the shared
                        // dismiss below runs only for later pages or a null parse.
                        if (page == 1) {
                            songs.clear();
                            songs.addAll(fetchedSongs);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            loadingDialog.dismiss();
                            return;
                        } else {
                            // In BOTH and PULL_FROM_END the footer shows, so a later page is
                            // appended through the adapter; only a mode without a footer makes it
                            // replace the list.
                            if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                songs.clear();
                                songs.addAll(fetchedSongs);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else {
                                adapter.addItems(fetchedSongs);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    }

                    loadingDialog.dismiss();
                } else {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Un-collects by sending mid, type=2 and the user ID as URL query parameters with an empty
     * map; position only locates the song object that is removed on success.
     */
    private void cancel(int dmId, final int position) {
        final MusicTypePageBean.DataBean.ContentBean song = songs.get(position);
        Map<String, String> params = new HashMap<>();
        String url = "https://newapi.dance-app.example/music/modifyMusicCollection?mid=" + dmId + "&type=2" + "&userId=" + PublicResource.getInstance().getUserId();
        HWOkHttpUtil.put(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the toast is shown and the dialog dismissed, while the row stays in
                // the list.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    // Removes the song captured at request time, wherever it now sits in the list.
                    songs.remove(song);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        cancel(songs.get(position).getDmId(), position);
    }

    @Override
    public void onPageBound(int position, TextView tv) {
        // Compares the bound TextView's text with the same label the toast shows; a match only
        // reports the state and starts nothing.
        if (tv.getText().equals("已下载")) {
            Toast.makeText(getActivity(), "已下载", Toast.LENGTH_SHORT).show();
        } else {
            // An empty token sends the user to the login chooser and finishes the host activity,
            // so no download starts.
            if (PublicResource.getInstance().getToken().isEmpty()) {
                ActivityUtils.startActivity(getActivity(), LoginChooseActivity.class);
                getActivity().finish();
            } else {
                MusicTypePageBean.DataBean.ContentBean songData = songs.get(position);
                // A download needs a video URL: the server count is bumped first, then an
                // HWDownLoadBean built from the name, URL and dmId goes to the download activity,
                // opened with the bottom slide animations.
                if (songData.getVideoUrl() != null) {
                    updateDownloadCount(songData.getDmId());
                    Intent i = new Intent(getActivity(), MyDownLoadNewActivity.class);
                    HWDownLoadBean bean;
                    bean = new HWDownLoadBean(songData.getName(), songData.getVideoUrl().toString(), "", songData.getName().toString(), songData.getDmId(), 2);
                    i.putExtra("bean", bean);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                } else {
                    Toast.makeText(getActivity(), "无下载地址", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);

        //自定义空数据View
        emptyView = new LandingPageView(getActivity());
        listView.setEmptyView(emptyView);

        // token is read once here; onPageBound reads the token from PublicResource again instead
        // of using this field.
        token = PublicResource.getInstance().getToken();

        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
