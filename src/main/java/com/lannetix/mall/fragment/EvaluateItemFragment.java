/*
 * Shows one evaluation list, chosen by the status given to newInstance, in a ListView. initView
 * reads that status and sets up the adapter. lazyLoad fetches the first page for that status and
 * either fills the adapter or shows the empty landing view, and a matching activity result runs
 * lazyLoad again.
 */
package com.lannetix.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.adapter.EvaluateAdapter;
import com.lannetix.mall.base.LazyLoadFragment;
import com.lannetix.mall.entity.SelectEvaluationStatusByPageEntity;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 评价列表的一页："status" 7 为待评价，9 为已评价；评价提交后（resultCode 4370）重新加载
 */
public class EvaluateItemFragment extends LazyLoadFragment {

    private ListView listView;
    private EvaluateAdapter adapter;
    private int status;

    /**
     * The status travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment, and initView reads it back from there.
     */
    public static Fragment newInstance(int status) {
        EvaluateItemFragment fragment = new EvaluateItemFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isOnlyFirstLoad() {
        return false;
    }

    @Override
    public void lazyLoad() {
        // Always asks for offset 0 and 20 rows, so only the first 20 entries for the status are
        // ever shown; there is no paging.
        Map<String, String> params = new HashMap<>();
        params.put("status", "" + status);
        params.put("offset", "0");
        params.put("rows", "20");
        HWOkHttpUtil.get("https://mall.shop.example/evaluation/selectEvaluationStatusByPage", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                SelectEvaluationStatusByPageEntity entity = JSON.parseObject(response, SelectEvaluationStatusByPageEntity.class);
                // A null entity, a null list or an empty list all show the landing view; only a
                // list with at least one row replaces the adapter items.
                if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                    adapter.setItems(entity.getList());
                    hiddenLand();
                } else {
                    showLand();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only shows a toast; the list and the landing view keep whatever
                // state they had.
                Toast.makeText(BaseApplinaction.context(), "网络连接失败，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 4370) {
            lazyLoad();
        }
    }

    @Override
    public int setLandImage() {
        return R.mipmap.land_order;
    }

    @Override
    public String setLandText() {
        return "您还没有评价信息呢";
    }

    @Override
    public int setContent() {
        return R.layout.fragment_mall_evaluate_item;
    }

    @Override
    protected void initView() {
        // lazyLoad uses the status and adapter set here, so it depends on initView having run
        // first: before that, status is 0 and adapter is null.
        status = getArguments().getInt("status");
        listView = (ListView) findViewById(R.id.lv);
        adapter = new EvaluateAdapter(this);
        listView.setAdapter(adapter);
    }
}
