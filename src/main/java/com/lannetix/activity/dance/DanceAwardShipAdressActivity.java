/*
 * Collects a shipping address for a dance team award and submits it with the team id, member count
 * and token from PublicResource plus the award id from the "data" extra. The OK button is disabled
 * while a request is in flight and re-enabled on any reply or error. The screen closes only when
 * the reply status is 0.
 */
package com.lannetix.activity.dance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.api.ApiPaths;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 兑换舞队奖励：填写收货地址（奖励id由 "data" 传入）
 */
public class DanceAwardShipAdressActivity extends BaseActivity {
    private EditText addressInput;
    private Button okButton;
    /**
     * -1 when the extra is missing; it is sent as "wid" unchanged.
     */
    private int awardId;

    private void submitConversion() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("danceId", "" + PublicResource.getInstance().getDanceId());
        params.put("address", addressInput.getText().toString());
        params.put("danceNum", "" + PublicResource.getInstance().getDanceMember());
        params.put("token", PublicResource.getInstance().getToken());
        params.put("wid", "" + awardId);
        HWOkHttpUtil.post("https://api.dance-app.example/" + ApiPaths.DANCE_CONVERSION, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络请求异常，请检查网络", Toast.LENGTH_SHORT).show();
                okButton.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                // Re-enabled before parsing, so an unparsable or failed reply still lets the user
                // try again.
                okButton.setEnabled(true);
                try {
                    JSONObject result = new JSONObject(response);
                    // The server's msg is shown for success and failure alike; optString gives an
                    // empty text when msg is absent.
                    Toast.makeText(BaseApplinaction.context(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                    // A missing status counts as -1, so the screen stays open.
                    if (result.optInt("status", -1) == 0) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_conversion);
        okButton = (Button) findViewById(R.id.btn_conversion_ok);
        addressInput = (EditText) findViewById(R.id.et_conversion_address);
        ((TextView) findViewById(R.id.top_toolbar_centre)).setText("收货地址");
        findViewById(R.id.top_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        awardId = getIntent().getIntExtra("data", -1);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; whitespace alone passes.
                if (!addressInput.getText().toString().isEmpty()) {
                    // Disabled first so a second tap cannot send a duplicate claim before the
                    // reply arrives.
                    okButton.setEnabled(false);
                    submitConversion();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "请先填写收货地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
