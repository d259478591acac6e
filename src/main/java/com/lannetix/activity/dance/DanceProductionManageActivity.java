/*
 * Lists the current team's videos and deletes several of them at once. The right toolbar button
 * toggles deleteMode: the first tap puts the adapter into selection mode, and the next tap sends
 * the checked ids and leaves that mode. The selection lives in the adapter's checked-state map.
 * After a successful delete, loadVideos fetches the list again.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.adapter.DanceProductionManageAdapter;
import com.lannetix.entity.DanceVideoByDanceId;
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
 * 舞队作品管理：作品列表，选中后删除
 */
public class DanceProductionManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView rightView;
    private List<DanceVideoByDanceId.DataBean> videos = new ArrayList<>();
    private DanceProductionManageAdapter adapter;
    /**
     * True while the adapter is in delete mode; the next tap on the right button will then try to
     * delete.
     */
    private boolean deleteMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_production_manage);
        ((TextView) findViewById(R.id.top_toolbar_centre)).setText("作品管理");
        rightView = (TextView) findViewById(R.id.top_toolbar_right);
        rightView.setText("管理");
        rightView.setOnClickListener(this);
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
        adapter = new DanceProductionManageAdapter(this, videos);
        ((ListView) findViewById(R.id.lv_dance_production_manage)).setAdapter(adapter);
        loadVideos();
    }

    /**
     * Fetches page 1 with up to 100 videos for the team id held in PublicResource.
     */
    private void loadVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "100");
        HWOkHttpUtil.get("https://api.dance-app.example/dance/video/find-page/" + PublicResource.getInstance().getDanceId(), params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    DanceVideoByDanceId danceVideo = JSON.parseObject(response, DanceVideoByDanceId.class);
                    // Clearing before adding keeps a refetch, such as the one after a delete, from
                    // duplicating rows.
                    adapter.clear();
                    if (danceVideo.getData() != null) {
                        adapter.addVideos(danceVideo.getData());
                    }
                    adapter.notifyDataSetChanged();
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
     * 删除选中的作品
     */
    private void deleteChecked() {
        StringBuilder ids = new StringBuilder();
        // Keys are kept only where the value is 1 and are joined with commas. For example, {12=1,
        // 15=0, 20=1} gives "12,20". The map's iteration order decides the order of the ids.
        for (Map.Entry<Integer, Integer> e : adapter.getCheckedStates().entrySet()) {
            if (e.getValue() == 1) {
                ids.append(ids.length() > 0 ? "," : "").append(e.getKey());
            }
        }
        // Nothing is sent when no video is checked; only a prompt is shown.
        if (ids.length() == 0) {
            Toast.makeText(BaseApplinaction.context, "请选择要删除的作品", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("danceId", PublicResource.getInstance().getDanceId() + "");
        params.put("vIds", ids.toString());
        HWOkHttpUtil.post("https://api.dance-app.example/dance/video/delete", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    Toast.makeText(BaseApplinaction.context, "删除成功", Toast.LENGTH_SHORT).show();
                    loadVideos();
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
            case R.id.top_toolbar_right:
                // Deletion runs before the flag flips, so it runs only when leaving delete mode.
                // The mode is left even when nothing was checked or the request later fails, and
                // the list is reloaded only when the delete succeeds.
                if (deleteMode) {
                    deleteChecked();
                }
                deleteMode = !deleteMode;
                rightView.setText(deleteMode ? "删除" : "管理");
                adapter.setDeleteMode(deleteMode);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
