/*
 * Lets a user give a reason for dissolving a dance team and posts that request to the server.
 * onCreate reads danceId, token and danceNum from the launching intent and wires the submit
 * button, which disables itself and calls dissolveDance. On status 0 the response handler builds a
 * single-button dialog and broadcasts an update, and danceNum decides whether confirming closes
 * this screen or opens HomeActivity. Umeng analytics is told when the screen pauses and resumes.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.activity.home.HomeActivity;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.JoinDanceCallBack;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.view.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DissolveDanceActivity extends BaseActivity {

    private Button submitButton;
    private TextView backView;
    private EditText reasonInput;
    /**
     * Static, so the value outlives this screen; it is set to true only just before opening
     * HomeActivity, and nothing here resets it.
     */
    public static boolean jumpToHome = false;
    /**
     * Taken from the "danceNum" extra, defaulting to 0, and compared against 3 after a successful
     * dissolve.
     */
    private int danceNum;

    /**
     * Sends nothing when the reason is empty. Otherwise it posts danceid as a decimal string,
     * token and applyContent, the reason text.
     */
    private void dissolveDance(final int danceId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("danceid", danceId + "");
        params.put("token", token);
        if (!reasonInput.getText().toString().isEmpty()) {
            params.put("applyContent", reasonInput.getText().toString());
            HWOkHttpUtil.post("http://api.app.example/" + ApiPaths.DISSOLVE_DANCE, params, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.e("lannetixLog", "解散舞队：" + response);
                    Gson gson = new Gson();
                    // Sent before the response is parsed, so it goes out for any reply, whatever
                    // its status.
                    sendBroadcast(new Intent("com.hw.newd"));
                    JoinDanceCallBack joinDanceCallBack = gson.fromJson(response, JoinDanceCallBack.class);
                    // Status 0 counts as success; any other status shows the server's msg as a
                    // toast and re-enables the button.
                    if (joinDanceCallBack.getStatus() == 0) {

                        final MyAlertDialog dialog = new MyAlertDialog(DissolveDanceActivity.this);
                        dialog.setSingleButton(true);
                        dialog.setTitle("提示");
                        dialog.setMessage(joinDanceCallBack.getMsg());
                        dialog.setNegativeButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // On success the button comes back only after the dialog's button
                                // is tapped.
                                submitButton.setEnabled(true);
                                // With danceNum 3 or more, confirming just finishes this screen.
                                // With 2, or a missing extra that defaults to 0, it sets
                                // jumpToHome and opens HomeActivity with position 2.
                                if(danceNum>=3) {
                                    finish();
                                }else{
                                    jumpToHome = true;
                                    Intent intent = new Intent(DissolveDanceActivity.this,HomeActivity.class);
                                    intent.putExtra("position", 2);
                                    startActivity(intent);
                                }
                            }
                        });

                        // Sent only on status 0, in addition to the broadcast sent for every
                        // response.
                        sendBroadcast(new Intent("com.lannetix.update_dance"));
                    } else {
                        Toast.makeText(BaseApplinaction.context(), joinDanceCallBack.getMsg(), Toast.LENGTH_SHORT).show();
                        submitButton.setEnabled(true);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                }
            });
        } else {
            Toast.makeText(BaseApplinaction.context(), "请输入您解散舞队的理由", Toast.LENGTH_SHORT).show();
            submitButton.setEnabled(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dissolve_dance_activity);
        BaseApplinaction.addActivity(this);
        submitButton = (Button) findViewById(R.id.btn_dissolve_ok);
        reasonInput = (EditText) findViewById(R.id.et_dissolve);
        backView = (TextView) findViewById(R.id.top_toolbar_left);

        // A missing danceId defaults to 0. A missing token stays null and is still added to the
        // request params.
        final int danceId = getIntent().getIntExtra("danceId", 0);
        final String token = getIntent().getStringExtra("token");
        danceNum = getIntent().getIntExtra("danceNum", 0);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps can't send duplicates while one is
                // pending. Every failure path in dissolveDance turns it back on.
                submitButton.setEnabled(false);
                dissolveDance(danceId, token);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so analytics can time how long this screen is shown.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
