/*
 * Shows the user's collected videos in a pull-to-refresh list, fetched ten rows per page from the
 * server, and lets each row be uncollected, downloaded or played. initList wires the list and
 * starts the first load. Pull-down, pull-up and reaching the bottom all go through loadVideos,
 * which either replaces or appends rows in the videos list that the adapter also holds. The
 * adapter calls back into onPageSelected and onPageBound. Item clicks record selectedPosition so
 * that onActivityResult can drop the same row when the player reports back.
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

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.activity.MyDownLoadNewActivity;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.adapter.CollectVideoAdapter;
import com.lannetix.config.ContentUrls;
import com.lannetix.listener.OnPageSelectedListener;
import com.lannetix.entity.HWDownLoadBean;
import com.lannetix.entivity.CollectVideoBean;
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

/**
 * 收藏视频
 */

public class CollectVideoFragment extends Fragment implements OnPageSelectedListener {
    private CollectVideoAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Row data handed to the adapter at construction; loads, cancel and the player result all edit
     * this list and then notify the adapter.
     */
    private List<CollectVideoBean.DataBean> videos = new ArrayList<>();
    /**
     * One-based page number sent to the server; it is reset to 1 on pull-down, raised on pull-up,
     * and stepped back when a later page comes back empty or the request fails.
     */
    private int page = 1;
    private List<CollectVideoBean.DataBean> responseData;
    /**
     * Raw list position of the last clicked row, one more than its index in videos, kept until the
     * player returns.
     */
    private int selectedPosition = 0;
    String token;
    private LandingPageView emptyView;
    private LoadingDialog loadingDialog;
    public CollectVideoFragment() {

    }

    private void initList() {
        // The dialog is shown before the first request, and every callback path in loadVideos
        // dismisses it.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        // With includeStart false and includeEnd true, the proxy sets the labels of the end
        // (pull-up) loading layout only.
        ILoadingLayout headerLayout = listView.getLoadingLayoutProxy(false, true);
        headerLayout.setPullLabel("玩命加载中");
        headerLayout.setRefreshingLabel("玩命加载中");
        headerLayout.setReleaseLabel("玩命加载中");
        loadVideos();

        adapter = new CollectVideoAdapter(videos, getActivity(),this);
        listView.setAdapter(adapter);
        // BOTH lets a pull-down reload the first page and a pull-up fetch the next one.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadVideos();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadVideos();

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // When scrolling stops with the last row visible, the list is forced into a
                    // pull-up refresh; loadVideos restores Mode.BOTH once that next-page response
                    // or error arrives.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        Log.e("lannetixLog", "到底了！！！！！！！！！！");
                        //滑到底部时切换到上拉模式并触发加载
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        listView.setRefreshing();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
            }
        });

    }

    //下载前上报该视频
    private void reportVideoView(int id) {
        String url = ContentUrls.videoUpdateDownloadNoPath + "?videoId=";
        // The PUT is fire-and-forget: both callbacks ignore the outcome, so the download screen
        // opens whether or not the report succeeds.
        HWOkHttpUtil.put("https://api.dancehub.example/" + url + id, null, new StringCallback() {

            @Override
            public void handleResponse(String response, int id, Headers headers) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void loadVideos() {

        Map map = new HashMap();
        // The query is the current page plus a fixed page size of ten, both sent as strings.
        map.put("page", page + "");
        map.put("rows", "10");
        HWOkHttpUtil.get("https://api.dancehub.example/" + ContentUrls.videoCollectionFindPagePath, map, new StringCallback() {
            @Override
            public void handleResponse(String response, int id, Headers headers) {
                // Success needs the "Code" header equal to "0" and a non-empty body; otherwise the
                // rows are kept and only the refresh state and the dialog are closed.
                if ("0".equals(headers.get("Code")) && !StringUtils.isEmpty(response)) {
                    responseData = JSONObject.parseObject(response, CollectVideoBean.class).getData();
                    if (responseData != null) {


                        // The first page replaces all rows and returns early, so it skips the
                        // shared cleanup at the end of this method.
                        if (page == 1) {
                            videos.clear();
                            videos.addAll(responseData);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            loadingDialog.dismiss();
                            return;
                        }

                        else {
                            // An empty later page undoes the increment. For example, page 3 with
                            // no rows goes back to 2, so the next pull-up asks for page 3 again.
                            if (responseData.isEmpty()) page--;
                            // A refresh started from the top replaces the rows; one started from
                            // the bottom (current mode shows the footer) appends the new page
                            // through the adapter.
                            if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                videos.clear();
                                videos.addAll(responseData);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else {
                                adapter.appendItems(responseData);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                    }
                }
                // Every path except a successful first page reaches this point, including a wrong
                // code, an empty body or null data: it ends the refresh, re-enables both pull
                // directions and closes the dialog.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                // Network failure keeps the current rows, steps the page back, closes the dialog and
                // ends the refresh.
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // Only pages after the first are stepped back, so the counter never drops below 1.
                if (page > 1) page--;
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                loadingDialog.dismiss();
            }
        });
        }


    //取消收藏
    private void cancel(int id, final int position) {
        // The DELETE targets the row's collection id; position is removed from videos only when
        // the Code header is 0.
        HWOkHttpUtil.delete("https://api.dancehub.example/" + ContentUrls.videoCollectionDeletePath+"/"+id, null, new StringCallback() {
            @Override
            public void handleResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("Code"))) {
                    videos.remove(position);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(BaseApplinaction.context(), "取消成功", Toast.LENGTH_SHORT).show();
                }
                else {

                    Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }
    //列表项取消收藏回调
    @Override
    public void onPageSelected(int position) {
        // The index is used on videos directly, unlike item clicks, which subtract one from the
        // list position.
        cancel(this.videos.get(position).getVId(),position);

    }
    //下载点击事件
    @Override
    public void onPageBound(int position, TextView view) {
        //下载
        if(view.getText().equals("已下载")){
            Toast.makeText(getActivity(),"已下载",Toast.LENGTH_SHORT).show();
        }
        else {
            // Without a token, the user is sent to the login screen and the host activity is
            // closed instead of starting a download.
            if (PublicResource.getInstance().getToken().isEmpty()) {
                ActivityUtils.startActivity(getActivity(), LoginChooseActivity.class);
                CollectVideoFragment.this.getActivity().finish();
            } else {
                CollectVideoBean.DataBean bean = videos.get(position);
                // A zero video id gets a no-download-address toast. Otherwise the view is reported
                // and MyDownLoadNewActivity receives an HWDownLoadBean built from the row, with a
                // null image URL replaced by an empty string.
                if (bean.getVId() != 0) {
                    reportVideoView(bean.getVId());
                    Intent intent = new Intent(getActivity(), MyDownLoadNewActivity.class);
                    intent.putExtra("bean", new HWDownLoadBean(bean.getName(), bean.getVideoUrl(), bean.getImgUrl()!=null?bean.getImgUrl():"", bean.getMasterName().toString(), -1, 1));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                } else {
                    Toast.makeText(getActivity(), "无下载地址", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 927 from the player, started with request 926, is the only one handled. When
        // its coll extra reads 已收藏, the row at selectedPosition minus one is removed; a click on
        // list position 3 removes videos[2].
        if (resultCode == 927) {

            if (data.getStringExtra("coll").equals("已收藏")) {
                videos.remove(selectedPosition - 1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_study, container, false);
        listView = (PullToRefreshListView) inflate.findViewById(R.id.lv);
        // The token is read once, when the view is created.
        token = PublicResource.getInstance().getToken();
        emptyView = new LandingPageView(getActivity());
        // The list shows the LandingPageView whenever it has no rows.
        listView.setEmptyView(emptyView);
        initList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of videos indices, so position 1 opens videos[0];
                // ids of zero or below are refused with a toast.
                if (videos.get(position-1).getVId() <= 0) {
                    Toast.makeText(BaseApplinaction.context(), "找不到啦！", Toast.LENGTH_SHORT).show();
                }else {
                    selectedPosition = position;
                    Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                    intent.putExtra("videoId", videos.get(position-1).getVId());
                    intent.putExtra("videoUrl", videos.get(position-1).getVideoUrl());
                    // Request code 926 starts the player, and selectedPosition keeps the clicked
                    // position for onActivityResult.
                    startActivityForResult(intent, 926);
                }
            }
        });
        return inflate;
    }

}
