/*
 * Edits the remark name shown for a followed user. The field is pre-filled with the remark passed
 * in the intent, and a non-empty new remark is posted to the microblog service. When the "Code"
 * header is "0", the remark is written to the local contact database and the screen closes. The
 * value being sent is kept in a field so that the shared callback stores the same value the
 * request carried.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.weibo.utils.ToastUtil;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SettingRemarkActivity extends BaseActivity {

    private TextView back, title;
    private EditText remarkTxt;
    private Button ok;

    private int followUserId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplinaction.addActivity(this);
        setContentView(R.layout.activity_remark);
        ok = (Button) findViewById(R.id.btn_remark_ok);
        remarkTxt = (EditText) findViewById(R.id.et_remark);
        back = (TextView) findViewById(R.id.top_toolbar_left);
        title = (TextView)findViewById(R.id.top_toolbar_centre);
        // If the extras are missing, the user id defaults to 0 and the remark to null.
        followUserId = getIntent().getIntExtra("fuserId", 0);
        token = getIntent().getStringExtra("token");
        final String remark = getIntent().getStringExtra("remarkName");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title.setText("修改备注");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field sends nothing and shows no message.
                if (!remarkTxt.getText().toString().isEmpty()) {
                    modifyRemark(followUserId, remarkTxt.getText().toString());
                }
            }
        });

        remarkTxt.setText(remark);
        // Places the cursor after the pre-filled text; a null remark leaves the field empty with
        // the cursor at position 0.
        remarkTxt.setSelection(remarkTxt.getText().length());
    }

    /**
     * A single callback instance serves every request, and it reads the remark and followUserId
     * fields when the response arrives, not when the request was sent.
     */
    private StringCallback remarkCallback = new StringCallback() {
        @Override
        public void onResponse(String response, int id, Headers headers) {
            Log.e("devuser", "网络请求成功");
            String code = headers.get("Code");
            if ("0".equals(code)) {
                // An empty remark is stored as null rather than as an empty string; through the
                // button, only non-empty values reach this point.
                if (!TextUtils.isEmpty(remark)) {
                    DemoDBManager.getInstance().setContactAboutInfo("" + followUserId, remark, 3);
                } else {
                    DemoDBManager.getInstance().setContactAboutInfo("" + followUserId, null, 3);
                }
                ToastUtil.showShort(SettingRemarkActivity.this, "修改成功");
                finish();
            } else {
                ToastUtil.showShort(SettingRemarkActivity.this, "" + DecodeUtil.getMessage(headers));
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.showShort(SettingRemarkActivity.this, "修改失败，请稍候再试");
            Log.e("devuser", "网络请求失败");
        }
    };

    /**
     * Set by modifyRemark just before posting, and read by remarkCallback.
     */
    String remark;

    public void modifyRemark(int followUserId, String remark) {
        Map<String, String> map = new HashMap<>();
        map.put("followUserId", String.valueOf(followUserId));
        map.put("beUserRemark", remark);
        this.remark = remark;
        HWOkHttpUtil.post("https://micro.app.example/microblog/modifyUserRemarks", map, remarkCallback);
    }
}
