/*
 * Shows one pending group invitation, with the inviter's avatar, nickname and message taken from
 * the intent, and submits approval on confirm. The confirm handler posts the inviter id, group id,
 * invited ids and message with flag "1" while a LoadingDialog is up. Both callbacks dismiss the
 * dialog. The screen closes only when the response header code is "0"; otherwise it stays open so
 * confirm can be tapped again.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 群主确认入群邀请：邀请人 userId 请求把 ids 里的人拉进群 groupId
 */
public class InviterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviter);
        // Read once into final locals so the click listener and the nested network callback can
        // capture them.
        final String ids = getIntent().getStringExtra("ids");
        final String userId = getIntent().getStringExtra("userId");
        final String groupId = getIntent().getStringExtra("groupId");
        final String invitationContent = getIntent().getStringExtra("invitationContent");
        // def_avatar is passed for both fallback image arguments of the display helper.
        BaseApplinaction.context.display((ImageView) findViewById(R.id.avatar), getIntent().getStringExtra("picUrl"), R.mipmap.def_avatar, R.mipmap.def_avatar);
        ((TextView) findViewById(R.id.nickname)).setText(getIntent().getStringExtra("nickName"));
        ((TextView) findViewById(R.id.content)).setText(invitationContent);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LoadingDialog loadingDialog = new LoadingDialog(InviterActivity.this);
                loadingDialog.show();
                Map<String, String> params = new HashMap<String, String>();
                params.put("fid", userId);
                params.put("groupId", groupId);
                // The invited ids travel under fuserId and the inviter under fid. The ids string
                // is sent unchanged, so its format is whatever the caller put in the intent.
                params.put("fuserId", ids);
                params.put("flag", "1");
                params.put("invitationContent", invitationContent);
                HWOkHttpUtil.post("https://api.app.example//group/addGroup", params, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        Toast.makeText(InviterActivity.this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id, Headers headers) {
                        loadingDialog.dismiss();
                        // The toast text is decoded from the response headers, so the server's
                        // message is shown whether or not the request succeeded.
                        Toast.makeText(InviterActivity.this, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                        // Calling equalsIgnoreCase on the literal tolerates a missing code header,
                        // which simply keeps the screen open.
                        if ("0".equalsIgnoreCase(headers.get("code"))) {
                            finish();
                        }
                    }
                });
            }
        });
    }
}
