/*
 * Shows one tab of the user's coupons in a pull-to-refresh list, fetched from a coupon endpoint
 * ten at a time, and lets the user delete the coupons they select. onCreateView reads the tab and
 * status arguments and the saved login token, registers a receiver for "delete" and "cancel"
 * broadcasts, then calls setupList, which shows a loading dialog and starts the first loadCoupons.
 * A pull-down resets currentPage to 1 and replaces the list. A pull-up, or scrolling to the
 * bottom, advances the page and appends. The broadcasts switch the adapter's edit mode through
 * applyMode, and tapping the delete view runs cancel, which posts the selected ids and broadcasts
 * "reset".
 */
package com.lannetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.CouponAdapter;
import com.lannetix.activity.GoodsDetailsActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.JudgeInfo;
import com.lannetix.entivity.MyCouponsData;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class CommonFragment extends Fragment {
    private PullToRefreshListView listView;
    /**
     * Backing list handed to the adapter; a refresh clears and refills it in place so the adapter
     * keeps the same reference, and both cancel and item clicks index into it.
     */
    private List<MyCouponsData.DataBean.ContentBean> coupons = new ArrayList<>();
    private TextView deleteView;
    private CouponAdapter adapter;
    /**
     * One-based page number sent with each request; a pull-up increments it before requesting and
     * a failed append decrements it again, so page 2 stays 2 after a failed load of page 3.
     */
    private int currentPage = 1;
    private String token;
    private LoadingDialog loadingDialog;
    /**
     * Set from the "courrtposition" argument; it picks the request type in loadCoupons and decides
     * whether item clicks open goods details.
     */
    private int tabPosition = 0;
    private List<MyCouponsData.DataBean.ContentBean> fetchedCoupons;
    private int couponStatus = -1;
    private Set<Integer> selectedPositions;
    int couponType;
    private StringBuffer selectedIds;
    private int selectedCount = 0;
    private TextView emptyView;
    /**
     * "delete" enters edit mode through applyMode(1) and "cancel" leaves it through applyMode(2);
     * the filter registered in onCreateView admits only these two actions.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("delete")) {
                applyMode(1);
            }
            if (action.equals("cancel")) {
                applyMode(2);
            }

        }
    };

    private void setupList() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        loadCoupons(true);
        adapter = new CouponAdapter(coupons, getActivity(), tabPosition);
        listView.setAdapter(adapter);
        // Shown in place of the list whenever the adapter reports no rows.
        listView.setEmptyView(emptyView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and replaces the current rows.
                currentPage = 1;
                loadCoupons(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the next page and appends, so from page 2 this asks for page 3.
                currentPage++;
                loadCoupons(false);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The last row being on screen when scrolling stops starts a load from the
                    // end, as if the user had pulled up; the mode goes back to BOTH after an
                    // append succeeds or a request fails.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        //这里的底部是加载数据的方法
                        Log.e("shopLog", "到底了！！！！！！！！！！");
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        listView.setRefreshing();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /**
     * A value of 1 puts the adapter in edit mode 1, shows the delete view and wires it to cancel;
     * any other value returns the adapter to mode 0 and hides the delete view. The selection set,
     * reached statically through CouponAdapter, is cleared either way so positions from an earlier
     * session are not reused.
     */
    private void applyMode(int num) {

        if (num == 1) {
               if(couponStatus == 0||couponStatus == -1){
                   adapter.setEditMode(0);
                   CouponAdapter.getSelectedPositions().clear();
                   deleteView.setVisibility(View.GONE);
               }
            deleteView.setVisibility(View.VISIBLE);

            adapter.setEditMode(1);
            CouponAdapter.getSelectedPositions().clear();
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    cancel();
                }
            });
        } else {
            adapter.setEditMode(0);
            CouponAdapter.getSelectedPositions().clear();
            deleteView.setVisibility(View.GONE);
        }
        // Redraws the rows so they reflect the new edit mode.
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the tab to the request type: tab 0 sends 1, tab 1 sends 3, tab 2 sends 2; any other tab
     * keeps whatever couponType already holds. isFresh true replaces the rows, false appends them.
     */
    private void loadCoupons(final boolean isFresh) {
        if(tabPosition == 2){
            couponType = 2;
        }
        if(tabPosition ==1){
            couponType = 3;
        }
        if(tabPosition ==0){
            couponType = 1;
        }
        Log.e("shopLog", "==" + couponType + "==" + tabPosition);
        Map<String, String> params = new HashMap<>();
        params.put("token", "" + token);
        params.put("type","" + couponType);
        params.put("currentPage", "" + currentPage);
        // Fixed page size of ten, matching the one-page steps of currentPage.
        params.put("pageSize", "" + 10);
        String url = "https://api.shop.example/" + ApiPaths.MY_COUPONS;
        HWOkHttpUtil.post(url, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                // Only an append moved the page forward, so only an append rolls it back; a
                // refresh stays on page 1.
                if (!isFresh) {
                    currentPage--;
                }
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                // Undoes the PULL_FROM_END mode set by the bottom-of-list scroll handler.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            public void handleResponse(String response, int id) {
                Log.e("shopLog", "我的优惠券==" + response);
                Gson gson = new Gson();
                MyCouponsData data = null;
                // A malformed body is logged and leaves data null, so the update branch below is
                // skipped.
                try {
                    data = gson.fromJson(response, MyCouponsData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Rows are updated only when the response parses and reports status 0.
                if (data != null && data.getStatus() == 0) {

                    if (data.getData().getContent() != null) {
                        fetchedCoupons = data.getData().getContent();

                        if (fetchedCoupons != null) {
                            if (isFresh) {
                                coupons.clear();
                                coupons.addAll(fetchedCoupons);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            } else {
                                // Later pages go to the adapter's appendData rather than to the
                                // coupons list.
                                adapter.appendData(fetchedCoupons);
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                        loadingDialog.dismiss();

                    }
                }
            }

            @Override
            public void onResponse(Object o, int id) {
                handleResponse((String) o, id);
            }
        });


    }

    /**
     * Builds a comma-separated id string from the selected positions, each id followed by a comma;
     * positions {0, 2} holding ids 5 and 9 give "5,9," in the set's iteration order.
     */
    private void cancel() {

        selectedIds = new StringBuffer();
        selectedPositions = CouponAdapter.getSelectedPositions();
        selectedCount = selectedPositions.size();

        for (int i : selectedPositions) {
            selectedIds.append(coupons.get(i).getDid() + ",");

        }

        // With nothing selected, a toast is shown and no request is sent.
        if (selectedPositions != null && selectedPositions.size() > 0) {

            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("strId", selectedIds.toString());
            String url = "https://api.shop.example/" + ApiPaths.DELETE_COUPONS;
            HWOkHttpUtil.post(url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                public void handleResponse(String response, int id) {

                    Gson gson = new Gson();
                    JudgeInfo info = gson.fromJson(response, JudgeInfo.class);
                    // On status 0, page 1 is reloaded so the deleted coupons drop out of the list;
                    // the server message is shown in both branches.
                    if (info.getStatus() == 0) {
                        currentPage = 1;
                        loadCoupons(true);
                        Toast.makeText(BaseApplinaction.context(), info.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BaseApplinaction.context(), info.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponse(Object o, int id) {
                    handleResponse((String) o, id);
                }
            });
        } else {
            Toast.makeText(BaseApplinaction.context(), "您还没有选择优惠券呦！", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not a request was sent: edit mode is left, the selection is cleared and
        // the delete view is hidden.
        adapter.setEditMode(0);
        CouponAdapter.getSelectedPositions().clear();
        deleteView.setVisibility(View.GONE);
        // Tells listeners to reset, passing the number of coupons that were selected, which may be
        // 0.
        Intent intent = new Intent();
        intent.setAction("reset");
        intent.putExtra("num", selectedCount);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);

        listView = ((PullToRefreshListView) view.findViewById(R.id.lv));
        deleteView = ((TextView) view.findViewById(R.id.tv_delete));
        emptyView = ((TextView) view.findViewById(R.id.tvContent));

        // Both values come from the fragment arguments, with defaults 0 and -1 when absent.
        tabPosition = getArguments().getInt("courrtposition", 0);
        couponStatus = getArguments().getInt("num", -1);

        // Token read from the "Userlogin" preferences and sent with every coupon request.
        token = BaseApplinaction.context().getSharedPreferences("Userlogin", Context.MODE_PRIVATE)
                .getString("token", "");
        IntentFilter intent = new IntentFilter();
        //有多个Action就过滤多个Action
        intent.addAction("delete");
        intent.addAction("cancel");
        // Registered on the host activity; onDestroy unregisters the same receiver, so the two
        // calls must stay paired.
        getActivity().registerReceiver(actionReceiver, intent);
        setupList();

        // Only tab 0 opens goods details when a row is tapped.
        if (tabPosition == 0) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent.putExtra("tag", "tag");
                    // The clicked position is treated as one ahead of the coupon index, so
                    // position 1 reads coupons.get(0).
                    intent.putExtra("commId",coupons.get(position-1).getGoodsid()).putExtra("thumb",coupons.get(position-1).getBottleImg());
                    intent.putExtra("ticketid",coupons.get(position-1).getDid()).putExtra("money",coupons.get(position-1).getPrice());
                    // Along with "tag", marks the opened details screen for this coupon flow.
                    intent.putExtra("surprise",true);
                    startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(actionReceiver);//取消注册广播
    }
}
