/*
 * Shows dance teams near the user's stored position and searches teams by name, with one ListView
 * switching between two adapters. onCreate attaches hotAdapter and starts loadNearbyDances. A
 * successful search swaps in searchAdapter, and it stays there while the activity lives. The item
 * click listener reads the row from whichever adapter is current, so both lists hold
 * DanceHotBean.DataBean items. It then opens OtherDanceHomeActivity with the team id under the
 * "data" extra.
 */
package com.lannetix.activity.dance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.adapter.DanceHotAdapter;
import com.lannetix.adapter.DanceSearchAdapter2;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.DanceHotBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 其他舞队：附近的舞队，按名称搜索舞队并申请加入
 */
public class DanceOtherActivity extends BaseActivity implements View.OnClickListener {

    private TextView backView, titleView, searchButton;
    private EditText searchEdit;
    private ListView listView;
    /**
     * Nearby results, given to hotAdapter; only loadNearbyDances refills it.
     */
    private List<DanceHotBean.DataBean> dances = new ArrayList<>();
    /**
     * Search results, given to searchAdapter; each successful search replaces them.
     */
    private List<DanceHotBean.DataBean> searchDances = new ArrayList<>();
    private DanceHotAdapter hotAdapter;
    private DanceSearchAdapter2 searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_other);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        searchEdit = (EditText) findViewById(R.id.et_dance_other_search);
        searchButton = (TextView) findViewById(R.id.tv_dance_other_search);
        listView = (ListView) findViewById(R.id.lv_dance_other);
        titleView.setText("舞队");
        backView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        hotAdapter = new DanceHotAdapter(this, dances);
        searchAdapter = new DanceSearchAdapter2(this, searchDances, this);
        listView.setAdapter(hotAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going through parent.getAdapter() rather than one of the lists keeps clicks
                // correct after the list has switched to search results.
                DanceHotBean.DataBean dance = (DanceHotBean.DataBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(DanceOtherActivity.this, OtherDanceHomeActivity.class);
                // The key must stay "data", because OtherDanceHomeActivity reads the team id with
                // getIntExtra("data", 0).
                intent.putExtra("data", dance.getDId());
                startActivity(intent);
            }
        });
        loadNearbyDances();
    }

    /**
     * 附近的舞队
     */
    private void loadNearbyDances() {
        Map<String, String> params = new HashMap<>();
        // The coordinates are whatever PublicResource holds at this moment; no location request is
        // made here.
        params.put("lat", PublicResource.getInstance().getLatitude() + "");
        params.put("lng", PublicResource.getInstance().getLongitude() + "");
        HWOkHttpUtil.get("https://api.dance-app.example/" + ContentUrls.danceFindNearbyIndexPath, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    DanceHotBean bean = JSON.parseObject(response, DanceHotBean.class);
                    dances.clear();
                    // A null bean or null data just leaves the nearby list empty, with no toast,
                    // unlike a search.
                    if (bean != null && bean.getData() != null) {
                        dances.addAll(bean.getData());
                    }
                    hotAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 按名称搜索舞队
     */
    private void searchDances(final String keyword) {
        Map<String, String> params = new HashMap<>();
        // The search asks for page "0" and sends no row count, while the other list requests in
        // these screens use page "1" with a row limit.
        params.put("page", "0");
        // The keyword becomes the last path segment of the request rather than a query parameter.
        HWOkHttpUtil.get("https://api.dance-app.example/" + ContentUrls.searchDancesPath + "/" + keyword, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    DanceHotBean bean = JSON.parseObject(response, DanceHotBean.class);
                    searchDances.clear();
                    if (bean != null && bean.getData() != null) {
                        searchDances.addAll(bean.getData());
                    }
                    if (searchDances.isEmpty()) {
                        Toast.makeText(BaseApplinaction.context, "没有找到相关舞队", Toast.LENGTH_SHORT).show();
                    }
                    // The keyword goes to the adapter and the adapter is set on the list every
                    // time. Setting an adapter makes the ListView redraw, so no
                    // notifyDataSetChanged call is needed.
                    searchAdapter.setKeyword(keyword);
                    listView.setAdapter(searchAdapter);
                } else {
                    Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_dance_other_search:
                String keyword = searchEdit.getText().toString().trim();
                // Input that is empty after trimming stops here with a prompt. searchDances
                // therefore never gets a blank keyword, and the nearby list stays shown.
                if (keyword.isEmpty()) {
                    Toast.makeText(BaseApplinaction.context, "请输入舞队名称", Toast.LENGTH_SHORT).show();
                } else {
                    searchDances(keyword);
                }
                break;
        }
    }
}
