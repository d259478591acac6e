/*
 * Shows a dance team's home page for the id in the "data" extra. When that id is the user's own
 * team and PublicResource reports verify state 2, the activity only hosts DanceHomeFragment in a
 * container and skips the rest. Otherwise it uses the fragment_dance_home layout and hides the
 * owner controls. Two separate requests then fill it: team info and the first ten videos. The
 * follow button sends a delete or a post depending on isAtten and then reloads the info, which is
 * the only place isAtten is refreshed. On the fragment path the views, the adapter and the list
 * stay unset.
 */
package com.lannetix.activity.dance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.activity.home.PlayVideoActivity;
import com.lannetix.adapter.DanceProductionAdapter;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.DanceInfoById;
import com.lannetix.entity.DanceVideoByDanceId;
import com.lannetix.fragment.DanceHomeFragment;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.listener.OnCountChangedListener;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 舞队主页（"data" = 舞队id）：自己已加入的舞队显示DanceHomeFragment，其他舞队显示资料、作品和关注
 */
public class OtherDanceHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 0 when the extra is missing; the danceId > 0 check keeps such an id off the fragment path.
     */
    private int danceId;
    /**
     * Follow state from the last successful info load; changeAttention uses it to choose which
     * request to send.
     */
    private boolean isAtten;
    private TextView backView, titleView, nameView, capView, fansView, memberView, cityView, introView, attentionView;
    private ImageView iconView;
    private ListView productionList;
    private List<DanceVideoByDanceId.DataBean> videos = new ArrayList<>();
    private DanceProductionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        danceId = getIntent().getIntExtra("data", 0);
        // All three conditions are needed. For example, id 7 with stored team 7 and verify state 1
        // falls through to the public view.
        if (danceId > 0 && danceId == PublicResource.getInstance().getDanceId() && PublicResource.getInstance().getDanceVerify() == 2) {
            setContentView(R.layout.activity_fragment_container);
            // After recreation the fragment manager restores the fragment, so it is added only
            // when there is no saved state; otherwise two copies would stack.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new DanceHomeFragment()).commit();
            }
            // Returning here skips all view lookups, listeners and both requests.
            return;
        }
        setContentView(R.layout.fragment_dance_home);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        iconView = (ImageView) findViewById(R.id.iv_dance_home_icon);
        nameView = (TextView) findViewById(R.id.tv_dance_home_name);
        capView = (TextView) findViewById(R.id.tv_dance_home_cap_name);
        fansView = (TextView) findViewById(R.id.tv_dance_home_fans);
        memberView = (TextView) findViewById(R.id.tv_dance_home_member);
        cityView = (TextView) findViewById(R.id.tv_dance_home_city);
        introView = (TextView) findViewById(R.id.tv_dance_home_intro);
        attentionView = (TextView) findViewById(R.id.tv_dance_home_attention);
        productionList = (ListView) findViewById(R.id.lv_dance_home_production);
        // The shared layout also holds the function icon, the upload area and the right toolbar
        // item; all three are hidden on this public view.
        findViewById(R.id.iv_dance_home_function).setVisibility(View.GONE);
        findViewById(R.id.ll_upload).setVisibility(View.GONE);
        findViewById(R.id.top_toolbar_right).setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
        backView.setText("返回");
        backView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        findViewById(R.id.ide_dance_home_production).setOnClickListener(this);
        findViewById(R.id.ide_dance_home_intro).setOnClickListener(this);

        // The count listener only redraws the list; the count it is given is not used.
        adapter = new DanceProductionAdapter(this, videos, new OnCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                // adapter is read only when the callback runs, after the assignment below has
                // completed, so the field is already set.
                adapter.notifyDataSetChanged();
            }
        });
        productionList.setAdapter(adapter);
        productionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OtherDanceHomeActivity.this, PlayVideoActivity.class);
                // Rows are looked up in videos by position. This matches the adapter because the
                // adapter is built on this same list and no header views are added.
                intent.putExtra("videoUrl", videos.get(position).getVideoUrl());
                intent.putExtra("videoId", videos.get(position).getVId());
                startActivity(intent);
            }
        });
        loadDanceInfo();
        loadVideos();
    }

    private void loadDanceInfo() {
        HWOkHttpUtil.get("https://api.dance-app.example/dance/find/" + danceId, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    DanceInfoById info = JSON.parseObject(response, DanceInfoById.class);
                    if (info.getImgUrl() != null) {
                        GlideDisPlay.display(iconView, info.getImgUrl().toString());
                    }
                    // The team name fills both the toolbar title and the name view.
                    titleView.setText(info.getName());
                    nameView.setText(info.getName());
                    if (info.getUser() != null && info.getUser().getNickname() != null) {
                        capView.setText("队长 " + info.getUser().getNickname());
                    }
                    fansView.setText("粉丝 " + info.getAttentionNo());
                    memberView.setText("队员 " + info.getNumberNo());
                    cityView.setText(info.getCity());
                    // A missing or empty description is replaced with a fixed placeholder text.
                    if (info.getDetails() != null && !info.getDetails().toString().isEmpty()) {
                        introView.setText(info.getDetails().toString());
                    } else {
                        introView.setText("队长记性不好，好像忘记编辑资料了...");
                    }
                    // The label and isAtten both come from this response, so they always change
                    // together after a follow request succeeds.
                    isAtten = info.isIsAtten();
                    attentionView.setText(isAtten ? "已关注" : "关注");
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

    private void loadVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        // Only the first 10 videos are requested; this screen never loads further pages.
        params.put("rows", "10");
        HWOkHttpUtil.get("https://api.dance-app.example/dance/video/find-page/" + danceId, params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Unlike the info request, a non-zero code here is ignored and leaves the old list
                // in place.
                if ("0".equals(headers.get("code"))) {
                    DanceVideoByDanceId danceVideo = JSON.parseObject(response, DanceVideoByDanceId.class);
                    videos.clear();
                    if (danceVideo.getData() != null) {
                        videos.addAll(danceVideo.getData());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关注或取消关注该舞队
     */
    private void changeAttention() {
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    loadDanceInfo();
                } else {
                    Toast.makeText(BaseApplinaction.context, "" + DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context, "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        };
        // Following sends a post and unfollowing sends a delete, both to a path ending in the team
        // id and with no parameters. The label changes only after loadDanceInfo returns, so a
        // second tap before then sends the same request again.
        if (isAtten) {
            HWOkHttpUtil.delete("https://api.example/" + ContentUrls.danceAttentionDeletePath + "/" + danceId, new HashMap<String, String>(), callback);
        } else {
            HWOkHttpUtil.post("https://api.example/" + ContentUrls.danceAttentionSavePath + "/" + danceId, new HashMap<String, String>(), callback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_dance_home_attention:
                changeAttention();
                break;
            // Showing the video list hides the description, and the intro tab does the reverse.
            case R.id.ide_dance_home_production:
                productionList.setVisibility(View.VISIBLE);
                introView.setVisibility(View.GONE);
                break;
            case R.id.ide_dance_home_intro:
                productionList.setVisibility(View.GONE);
                introView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
