/*
 * Shows the dances the user follows as a paged pull-to-refresh list of ten rows per page. Pulling
 * down reloads page 1 and replaces the list, while pulling up or scrolling to the last row loads
 * the next page and appends it; loadPage is the single request path for both. The shared dances
 * list backs the adapter, is read by the item click handler, and is trimmed in onActivityResult
 * when the opened dance screen returns result 1994 with data 1.
 */
package com.lannetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.lannetix.adapter.AttDanceAdapter;
import com.lannetix.activity.dance.OtherDanceHomeActivity;
import com.lannetix.entivity.MyAttDanceData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class MyAttentionDanceFragment extends Fragment {
    private PullToRefreshListView listView;
    private TextView emptyView;

    /**
     * Backing list handed to the adapter; the replace branch clears and refills it in place so the
     * adapter keeps the same list object.
     */
    private List<MyAttDanceData.DataBean> dances = new ArrayList<>();
    private List<MyAttDanceData.DataBean> getData;

    /**
     * Current page, starting at 1; raised by pull-up, reset by pull-down and stepped back by
     * onError.
     */
    private int page = 1;
    String token = PublicResource.getInstance().getToken();

    private AttDanceAdapter danceAdapter;
    private LoadingDialog loadingDialog;
    /**
     * List position of the last clicked row, kept so onActivityResult can remove the matching
     * entry.
     */
    private int selectedPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention_dance, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv);
        emptyView = (TextView) view.findViewById(R.id.tv);
        listView.setEmptyView(emptyView);
        setupList();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OtherDanceHomeActivity.class);
                selectedPosition = position;
                // Positions are one higher than the dances index because the pull-to-refresh
                // header takes position 0; for example, tapping position 3 opens dances[2].
                intent.putExtra("data", dances.get(position - 1).getDId());
                startActivityForResult(intent, 1993);
            }
        });
        return view;
    }

    private void setupList() {
        loadingDialog=new LoadingDialog(getActivity());
        loadingDialog.show();
        setupLoadingLabels();
        // The first page is requested before the adapter and BOTH mode are set, so the mode
        // current when the first response arrives decides whether it replaces or appends.
        loadPage();
        danceAdapter = new AttDanceAdapter(dances, getActivity());
        listView.setAdapter(danceAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadPage();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断滚动条到达底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    listView.setRefreshing();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void setupLoadingLabels() {
        ILoadingLayout startLabels
                = listView.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("玩命加载中");
        startLabels.setRefreshingLabel("玩命加载中");
        startLabels.setReleaseLabel("玩命加载中");

    }

    private void loadPage() {
        Map<String, String> params = new HashMap<String, String>();
        // Page is read when the request is built, so each handler adjusts page before calling
        // loadPage.
        params.put("page", page + "");
        params.put("rows", String.valueOf(10));

        HWOkHttpUtil.get("https://newapi.dance-app.example/dance-attention/find-page", params, new StringCallback() {

            @Override
            public void handleResponse(String response, int id, Headers headers) {
                // Only a "0" Code header with a non-empty body is handled; other codes and empty
                // bodies skip every step below.
                if ("0".equals(headers.get("Code"))){
                    String data = response;
                    if (!StringUtils.isEmpty(data)) {
                        MyAttDanceData myAttentionDanceFragment = JSONObject.parseObject(data, MyAttDanceData.class);
                        getData = myAttentionDanceFragment.getData();
                        if (getData!=null){
                            // A mode without a footer loading layout is treated as a reload from
                            // the top, so the list is replaced. A footer mode means the page is
                            // appended, after which BOTH is restored so the scroll trigger's
                            // footer-only mode does not persist.
                            if (!listView.getCurrentMode().showFooterLoadingLayout()) {
                                dances.clear();
                                dances.addAll(getData);
                                listView.setAdapter(danceAdapter);
                                danceAdapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else {
//上拉再来
                                danceAdapter.appendItems(getData);
                                danceAdapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);

                            }
                        }
                        // Reached for any non-empty successful body, whether or not the parsed
                        // data was null.
                        loadingDialog.dismiss();


                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                // Rolls back the increment from a failed pull-up so the next attempt asks for the
                // same page; for example, a failed page 3 leaves page at 2, and the next pull-up
                // asks for 3 again. Page 1 is left as is.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of 1994 with a data value of 1 removes the row that was tapped, using the same
        // minus-one offset as the click handler.
        if (resultCode == 1994) {
            int type = data.getIntExtra("data", 0);
            if (type == 1) {
                dances.remove(selectedPosition - 1);
                danceAdapter.notifyDataSetChanged();
            }

        }
    }

}
