/*
 * Fetches the current dance team's awards, using the team id from PublicResource, and shows them
 * in a pull-to-refresh list. onCreate builds the adapter over the awards list before loadAwards
 * posts. The response callback refills that same list and ends the refresh indicator.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannetix.adapter.DanceAwardAdapter;
import com.lannetix.api.ApiPaths;
import com.lannetix.entity.DanceAwardDateBean;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 舞队奖励：本舞队的奖励列表，满足条件的奖励由队长兑换
 */
public class DanceAwardActivity extends BaseActivity {
    private PullToRefreshListView awardList;
    private DanceAwardAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter by reference; only loadAwards changes it.
     */
    private List<DanceAwardDateBean.DataBean> awards = new ArrayList<>();

    private void loadAwards() {
        Map<String, String> params = new HashMap<String, String>();
        // The team id is sent as a string form field, e.g. id 12 becomes "12".
        params.put("danceId", "" + PublicResource.getInstance().getDanceId());
        HWOkHttpUtil.post("http://api.dance-app.example/" + ApiPaths.DANCE_AWARD, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                DanceAwardDateBean bean = new Gson().fromJson(response, DanceAwardDateBean.class);
                // Cleared even when the response has no data, so an empty or null result shows an
                // empty list rather than stale rows.
                awards.clear();
                if (bean != null && bean.getData() != null) {
                    awards.addAll(bean.getData());
                }
                adapter.notifyDataSetChanged();
                // Ends the pull-to-refresh indicator after the list is updated.
                awardList.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_award);
        awardList = (PullToRefreshListView) findViewById(R.id.lv_dance_award_list);
        TextView backButton = (TextView) findViewById(R.id.tv_dance_award_goback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter must be assigned before the request completes, because onResponse calls
        // notifyDataSetChanged on it.
        adapter = new DanceAwardAdapter(this, awards);
        awardList.setAdapter(adapter);
        loadAwards();
    }
}
