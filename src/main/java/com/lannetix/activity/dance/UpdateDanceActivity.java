/*
 * Shows a form where a dance team's name, area and introduction can be edited and saved to the
 * server. The current values come from the shared PublicResource singleton when the screen is
 * created. Saving sends a JSON post keyed by the team id. Only a reply whose "code" header is "0"
 * writes the new values back into PublicResource, posts an EventBus message so other screens can
 * refresh, and closes the screen. Any other reply, or a network error, shows a toast and leaves
 * the form open.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.entity.EventBusMessage;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.GlideDisPlay;
import com.lannetix.utils.MyUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 修改舞队资料（队长）：名称、活动地点、简介
 */
public class UpdateDanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The name field is required. The area field (sent as "address") and the introduction field
     * (sent as "details") may be left empty.
     */
    private EditText nameEdit, copeEdit, signEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dance);
        ((TextView) findViewById(R.id.top_toolbar_centre)).setText("修改资料");
        findViewById(R.id.top_toolbar_left).setOnClickListener(this);
        findViewById(R.id.top_toolbar_right).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_udance_name);
        copeEdit = (EditText) findViewById(R.id.et_udance_quyu);
        signEdit = (EditText) findViewById(R.id.et_udance_sign);
        // The icon and the address text are display-only. Only the three EditTexts below feed the
        // update request.
        GlideDisPlay.display((ImageView) findViewById(R.id.iv_udance_icon), PublicResource.getInstance().getDanceIcon(), R.mipmap.def_dance_avatar, R.mipmap.def_dance_avatar);
        ((TextView) findViewById(R.id.tv_udance_address)).setText(PublicResource.getInstance().getDanceAddress());
        nameEdit.setText(PublicResource.getInstance().getDanceName());
        copeEdit.setText(PublicResource.getInstance().getDanceCope());
        signEdit.setText(PublicResource.getInstance().getDanceIntre());
    }

    /**
     * Trims only the name, and stops with a toast when the trimmed name is empty. The area and
     * introduction text go to the server exactly as typed.
     */
    private void updateDance() {
        final String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(BaseApplinaction.context, "请输入舞队名称", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The team id comes from PublicResource rather than the form, so it must already be set
        // before this screen opens.
        params.put("dId", PublicResource.getInstance().getDanceId());
        params.put("name", name);
        params.put("address", copeEdit.getText().toString());
        params.put("details", signEdit.getText().toString());
        HWOkHttpUtil.postJSON("https://api.dance-app.example/dance/update", "" + MyUtils.getMapToJson(params), new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // Success is read from the response headers, not from the body, and only the exact
                // string "0" counts as success.
                if ("0".equals(headers.get("code"))) {
                    Toast.makeText(BaseApplinaction.context, "修改成功", Toast.LENGTH_SHORT).show();
                    // The cache is updated only after the server accepts the change. Screens that
                    // read PublicResource keep the old values whenever the update fails.
                    PublicResource.getInstance().setDanceName(name);
                    PublicResource.getInstance().setDanceCope(copeEdit.getText().toString());
                    PublicResource.getInstance().setDanceIntre(signEdit.getText().toString());
                    // Subscribers can tell this event apart by the type value 3 it carries.
                    EventBus.getDefault().post(new EventBusMessage(3, "修改舞队资料"));
                    finish();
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
            // The left toolbar button closes the screen without saving. The right one submits the
            // form.
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.top_toolbar_right:
                updateDance();
                break;
        }
    }
}
