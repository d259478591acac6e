/*
 * Shows a team's picture, name and captain, and submits a join request with a typed reason. The
 * team id arrives as the "danceId" int extra and feeds both the info request and the apply
 * request. When the apply request succeeds, the team id is stored in PublicResource with verify
 * state 1, and DanceJoinInActivity is opened through ActivityUtils.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannetix.entity.DanceInfoById;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 申请加入舞队：舞队信息和申请理由
 */
public class JoinDanceActivity extends BaseActivity implements View.OnClickListener {

    private int danceId;
    private TextView backView, titleView, nameView, capView, submitView;
    private ImageView iconView;
    private EditText reasonEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_dance);
        // A missing extra yields 0, and that 0 is still used in both requests.
        danceId = getIntent().getIntExtra("danceId", 0);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        iconView = (ImageView) findViewById(R.id.iv_join_dance_icon);
        nameView = (TextView) findViewById(R.id.tv_join_dance_name);
        capView = (TextView) findViewById(R.id.tv_join_dance_cap);
        reasonEdit = (EditText) findViewById(R.id.et_join_dance_reason);
        submitView = (TextView) findViewById(R.id.tv_join_dance_submit);
        titleView.setText("申请加入");
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        loadDanceInfo();
    }

    private void loadDanceInfo() {
        HWOkHttpUtil.get("https://api.dance-app.example/dance/find/" + danceId, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    DanceInfoById data = JSON.parseObject(response, DanceInfoById.class);
                    // The image url and the captain nickname are optional; when either is absent,
                    // its view keeps the text or image from the layout.
                    if (data.getImgUrl() != null) {
                        GlideDisPlay.display(iconView, data.getImgUrl().toString());
                    }
                    nameView.setText(data.getName());
                    if (data.getUser() != null && data.getUser().getNickname() != null) {
                        capView.setText("队长 " + data.getUser().getNickname());
                    }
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

    private void applyJoin() {
        Map<String, String> params = new HashMap<>();
        params.put("danceId", danceId + "");
        // The reason is sent untrimmed and may be empty; nothing checks it before submitting.
        params.put("reason", reasonEdit.getText().toString());
        HWOkHttpUtil.post("https://api.dance-app.example/dance-member/apply", params, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                if ("0".equals(headers.get("code"))) {
                    Toast.makeText(BaseApplinaction.context, "申请已提交，请等待审核", Toast.LENGTH_SHORT).show();
                    // The id and state 1 are stored before the screen changes.
                    // OtherDanceHomeActivity shows the member home only for state 2, so after an
                    // application this team still opens in the public view.
                    PublicResource.getInstance().setDanceId(danceId);
                    PublicResource.getInstance().setDanceVerify(1);
                    ActivityUtils.startActivityAndFinish(JoinDanceActivity.this, DanceJoinInActivity.class);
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
            case R.id.tv_join_dance_submit:
                // Every tap sends another request; the button stays enabled while one is pending.
                applyJoin();
                break;
        }
    }
}
