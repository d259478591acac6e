/*
 * Shows after-sales entries in a pull-to-refresh ListView and picks its data by the type argument:
 * type 2 uses ServiceRecordAdapter and the findApplyRecord endpoint, any other type uses
 * CustomerServiceAdapter and the findPage endpoint. Paging is by item offset rather than page
 * number: offset is 0 on refresh and lazyLoad, and after each non-empty response it becomes the
 * adapter's item count, so load-more asks for the rows after those already shown. Two
 * DataSetObservers watch the adapters and call hiddenLand or showLand when their data changes;
 * initView registers them and onDestroy unregisters them.
 */
package com.lannetix.mall.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.adapter.CustomerServiceAdapter;
import com.lannetix.mall.adapter.ServiceRecordAdapter;
import com.lannetix.mall.base.LazyLoadFragment;
import com.lannetix.mall.entity.ServiceListEntity;
import com.lannetix.mall.entity.ServiceRecordEntity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class ServiceItemFragment extends LazyLoadFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout refreshLayout;
    private ListView listView;
    private ServiceRecordAdapter serviceRecordAdapter;
    private CustomerServiceAdapter serviceListAdapter;
    /**
     * Number of rows already shown, sent as the offset parameter; a request made at 0 replaces the
     * list.
     */
    private int offset = 0;
    /**
     * Any value other than 2 selects the service list; the value is also passed to
     * CustomerServiceAdapter.setType.
     */
    private int type;// 2：售后记录

    public static Fragment newInstance(int type) {
        ServiceItemFragment fragment = new ServiceItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        offset = 0;
        loadPage(offset, false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadPage(offset, true);
        return true;
    }

    @Override
    public boolean isOnlyFirstLoad() {
        return false;
    }

    @Override
    public void lazyLoad() {
        offset = 0;
        loadPage(offset, true);
    }

    @Override
    public int setLandImage() {
        return R.mipmap.land_service;
    }

    @Override
    public String setLandText() {
        return "您还没有售后信息呢";
    }

    @Override
    public int setContent() {
        return R.layout.fragment_mall_service_item;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        type = arguments.getInt("type");

        listView = (ListView) findViewById(R.id.lv);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setDelegate(this);

        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(getContext(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.rabbit_one);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshViewHolder.setPullDownImageResource(R.drawable.bga_refresh_mt_change_to_release_refresh);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        serviceListAdapter = new CustomerServiceAdapter(getContext());
        serviceListAdapter.registerDataSetObserver(listObserver);
        serviceRecordAdapter = new ServiceRecordAdapter(getContext());
        serviceRecordAdapter.registerDataSetObserver(recordObserver);

        serviceListAdapter.setFragment(this);
        serviceRecordAdapter.setFragment(this);

        serviceListAdapter.setType(type);

        if (type == 2) {
            listView.setAdapter(serviceRecordAdapter);
        } else {
            listView.setAdapter(serviceListAdapter);
        }
    }

    /**
     * Both branches send offset with a fixed 20 rows and run the same cleanup; they differ only in
     * endpoint, entity class and adapter. The captured offset parameter, not the field, decides
     * between replace and append, so each response is handled by the offset it was requested with.
     */
    private void loadPage(final int offset, boolean showProgressDialog) {
        if (type == 2) {
            if (showProgressDialog) {
                showLoadingDialog();
            }
            Map<String, String> params = new HashMap<>();
            params.put("offset", "" + offset);
            params.put("rows", "20");
            HWOkHttpUtil.get("https://api.store.example/afterServiceOrder/findApplyRecord", params, new StringCallback() {
                @Override
                public void onResponse(String response, int id, Headers headers) {
                    isFirst = false;
                    dismissLoadingDialog();
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    ServiceRecordEntity entity = JSON.parseObject(response, ServiceRecordEntity.class);
                    // Example: a first response of 20 items at offset 0 replaces the list, and if
                    // the adapter then counts 20, offset becomes 20; a load-more returning 5
                    // appends them and offset becomes 25. An empty or unparsed body leaves offset
                    // unchanged and, on a first page, shows the empty state.
                    if (entity != null && entity.getList() != null && entity.getList().size() != 0) {
                        if (offset == 0) {
                            serviceRecordAdapter.setItems(entity.getList());
                        } else {
                            serviceRecordAdapter.addItems(entity.getList());
                        }
                        // Offset follows the adapter's count rather than adding the size of this
                        // response.
                        ServiceItemFragment.this.offset = serviceRecordAdapter.getCount();
                    } else {
                        if (offset == 0) {
                            showLand();
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Errors only stop the indicators, close the dialog and show a toast; offset
                    // and the list stay as they were.
                    isFirst = false;
                    dismissLoadingDialog();
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (showProgressDialog) {
                showLoadingDialog();
            }
            Map<String, String> params = new HashMap<>();
            params.put("offset", "" + offset);
            params.put("rows", "20");
            HWOkHttpUtil.get("https://api.store.example/afterServiceOrder/findPage", params, new StringCallback() {
                @Override
                public void onResponse(String response, int id, Headers headers) {
                    isFirst = false;
                    dismissLoadingDialog();
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    ServiceListEntity entity = JSON.parseObject(response, ServiceListEntity.class);
                    // The emptiness check uses getList, while getListReform supplies the items
                    // given to this adapter.
                    if (entity != null && entity.getList() != null && entity.getList().size() != 0) {
                        if (offset == 0) {
                            serviceListAdapter.setItems(entity.getListReform());
                        } else {
                            serviceListAdapter.addItems(entity.getListReform());
                        }
                        // As in the record branch, offset follows the adapter's count after the
                        // update.
                        ServiceItemFragment.this.offset = serviceListAdapter.getCount();
                    } else {
                        if (offset == 0) {
                            showLand();
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    isFirst = false;
                    dismissLoadingDialog();
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceListAdapter != null) {
            serviceListAdapter.unregisterDataSetObserver(listObserver);
        }
        if (serviceRecordAdapter != null) {
            serviceRecordAdapter.unregisterDataSetObserver(recordObserver);
        }
    }

    /**
     * Runs on each data change of the record adapter: a count above 0 hides the empty state, and 0
     * shows it. As a field initializer it exists before initView registers it.
     */
    private DataSetObserver recordObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (serviceRecordAdapter != null && serviceRecordAdapter.getCount() > 0) {
                hiddenLand();
            } else {
                showLand();
            }
        }
    };

    /**
     * Same rule for the service list adapter: any items hide the empty state, none show it.
     */
    private DataSetObserver listObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (serviceListAdapter != null && serviceListAdapter.getCount() > 0) {
                hiddenLand();
            } else {
                showLand();
            }
        }
    };
}
