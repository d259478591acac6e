/*
 * Shows the signed-in user's music entries in a pull-to-refresh list, fetched from the server ten
 * per page with the stored token. setupList wires three triggers that all go through
 * loadMusicList: pull-down reloads page 1, pull-up loads the next page, and stopping the scroll on
 * the last row does the same. The response callback either replaces musicList or appends a page
 * through the adapter, then puts the list back into two-way mode. The adapter calls deleteItem
 * through CloseListener, which cancels that entry on the server and removes it locally on success.
 * Tapping a row hands the whole list and a start index to a music service and opens the player.
 */
package com.lannetix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.MusicPlayActivity;
import com.lannetix.adapter.MusicAdapter3;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.entivity.MusicThreeData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.listener.CloseListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LandingPageView;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyMusicFragment extends Fragment implements CloseListener {

    /**
     * Read when the fragment object is constructed, so token below is fixed for the life of this
     * instance. token's initializer depends on this field, which works only because Java runs
     * field initializers top to bottom and this one is declared first.
     */
    SharedPreferences preferences = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE);
    /**
     * Backing list shared with MusicAdapter3. loadMusicList and cancel change it in place and then
     * notify the adapter, so it is never reassigned.
     */
    private List<MusicThreeData.DataBean.ContentBean> musicList = new ArrayList<>();
    private MusicAdapter3 musicAdapter;
    private LoadingDialog loadingDialog;
    /**
     * 1-based page number sent as currentPage. Pull-down resets it to 1 and pull-up increments it.
     */
    private int page = 1;


    private PullToRefreshListView listView;
    private String token = preferences.getString("token", "");


    private LandingPageView emptyView;


    /**
     * Holds the most recent page parsed from the server so the response branches can copy it into
     * musicList or append it.
     */
    private List<MusicThreeData.DataBean.ContentBean> pageItems;

    /**
     * Called once from onCreateView after listView is bound. The first request is sent before the
     * adapter is built, so its callback relies on musicAdapter being assigned by the time the
     * response arrives. The loading dialog shown here is dismissed by whichever callback finishes
     * the request.
     */
    private void setupList() {

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        configureLabels();
        loadMusicList();
        musicAdapter = new MusicAdapter3(musicList, getActivity(), this);
        listView.setAdapter(musicAdapter);
        // BOTH enables pulling from either end. The response and error handlers restore this mode
        // after the scroll listener narrows it.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at the first page, so the response replaces musicList
                // rather than extending it.
                page = 1;
                loadMusicList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request and lowered again if the request fails, so
                // the next pull-up asks for the same page.
                page++;
                loadMusicList();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the last row visible, switching to PULL_FROM_END and
                // calling setRefreshing starts a footer refresh. That runs onPullUpToRefresh and
                // loads the next page without the user having to pull.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        Log.e("lannetixLog", "到底了！！！！！！！！！！");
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

                // The service receives the full list plus a start index. The position is shifted
                // by one because the pull-to-refresh list reports its leading header row as
                // position 0, so tapping the first song (position 1) sends index 0.
                Intent intent = new Intent();
                intent.putExtra("isbyvalue", true);
                intent.putParcelableArrayListExtra("servicedata", (ArrayList) musicList);
                intent.putExtra("position", position - 1);
                intent.setAction("com.lannetix.service.MusicService");
                // Setting the package makes this action-based intent explicit, which recent
                // Android versions require for startService.
                intent.setPackage(getActivity().getPackageName());
                getActivity().startService(intent);
                // The player screen is opened right after the service is started. It gets no
                // extras; the song list goes only to the service.
                Intent intent13 = new Intent(getActivity(), MusicPlayActivity.class);
                startActivity(intent13);
            }
        });


    }


    /**
     * 下拉刷新文字处理
     */

    private void configureLabels() {
        // The proxy for (false, true) covers only the footer layout, so these labels apply to
        // loading more while pull-down keeps the library's defaults.
        ILoadingLayout loadingLayoutProxy = listView
                .getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("玩命加载中");
        loadingLayoutProxy.setRefreshingLabel("玩命加载中");
        loadingLayoutProxy.setReleaseLabel("玩命加载中");

    }


    /**
     * 请求音乐数据
     */

    private void loadMusicList() {

        // The request body is the token, the current page and a fixed pageSize of 10.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token + "");
        params.put("currentPage", page + "");
        params.put("pageSize", 10 + "");

        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.MY_MUSIC_LIST, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request ends the refresh, restores two-way mode and undoes the pull-up
                // increment. Page 1 is never lowered, so page stays at least 1.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT)
                        .show();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("lannetixLog", "==" + response);

                Gson gson = new Gson();
                MusicThreeData musicData = null;
                try {
                    musicData = gson.fromJson(response, MusicThreeData.class);
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }

                // A body that fails to parse leaves musicData null. Like a non-zero status, it
                // then skips straight to the reset at the end without changing the list or rolling
                // back page.
                if (musicData != null && musicData.getStatus() == 0) {
                    if (musicData.getData().getContent() != null) {


                        pageItems = musicData.getData().getContent();

                        if (pageItems != null) {
                            // The first page replaces everything and returns early, so the shared
                            // reset at the end is skipped.
                            if (page == 1) {

                                musicList.clear();
                                musicList.addAll(pageItems);
                                listView.setAdapter(musicAdapter);
                                musicAdapter.notifyDataSetChanged();

                                listView.onRefreshComplete();
                                loadingDialog.dismiss();
                                return;
                            } else {

                                // On later pages, listView.getCurrentMode() decides whether the page replaces
                                // the list or is handed to musicAdapter.a.
                                if (!listView.getCurrentMode().showFooterLoadingLayout()) {

                                    musicList.clear();
                                    musicList.addAll(pageItems);
                                    listView.setAdapter(musicAdapter);
                                    musicAdapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();

                                } else {

                                    musicAdapter.appendPage(pageItems);
                                    musicAdapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);

                                }

                            }
                        }

                        loadingDialog.dismiss();


                    }
                }
                // Common exit for parse failures, non-zero status and later pages. It ends any
                // refresh animation, restores two-way pulling and closes the dialog, repeating
                // work some branches already did.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();

            }
        });


    }


    /**
     * 取消该条目，成功后从列表中移除
     */
    private void cancel(int musicId, final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("musicId", musicId + "");
        params.put("token", token);
        params.put("type", 2 + "");


        HWOkHttpUtil.post("https://api.app.example/" + ApiPaths.CANCEL_MUSIC, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT)
                        .show();
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {

                JudgeInfo judgeInfo = null;
                try {
                    judgeInfo = new Gson().fromJson(response, JudgeInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A reply that cannot be parsed is dropped without a toast, and the list is left
                // unchanged.
                if (judgeInfo == null) {
                    return;
                }
                // Only status 0 removes the row, using the position captured when deleteItem was
                // called. In both cases the server's message is shown.
                if (judgeInfo.getStatus() == 0) {

                    musicList.remove(position);
                    musicAdapter.notifyDataSetChanged();

                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg().toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplinaction.context(), judgeInfo.getMsg().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void deleteItem(int pos) {
        // pos is used directly as an index into musicList, with no header offset, unlike the
        // item-click position. The entry's getDmId value is the id sent to the server.
        cancel(musicList.get(pos).getDmId(), pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // listView must be bound before setupList, which needs it for the labels, adapter and
        // listeners. The LandingPageView is shown by the list while it has no rows.
        View v = inflater
                .inflate(R.layout.fragment_music, container, false);
        listView = (PullToRefreshListView) v.findViewById(R.id.lv);
        emptyView = new LandingPageView(getActivity());
        listView.setEmptyView(emptyView);


        setupList();

        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends a broadcast with the bare action "stop" when the fragment is destroyed, for any
        // receiver registered for that action.
        Intent stopIntent = new Intent();
        stopIntent.setAction("stop");
        getActivity().sendBroadcast(stopIntent);

    }
}
