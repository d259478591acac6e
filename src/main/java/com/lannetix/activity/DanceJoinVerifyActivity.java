/*
 * Lets the logged-in user ask to join a dance team by sending a short message, which is prefilled
 * with their nickname. onCreate reads userId and token from the "Userlogin" preferences and calls
 * loadUserInfo. Only when that profile comes back with a nickname does the callback store it and
 * run initViews, so the back and confirm listeners are attached only after this network round trip
 * succeeds. The confirm button disables itself and calls submitJoinRequest, which posts danceid,
 * joincontent and token; every path out of that request re-enables the button. A status of 0
 * builds a one-button dialog whose confirm handler sets result code 123 and finishes.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannetix.api.ApiPaths;
import com.lannetix.entivity.JoinDanceCallBack;
import com.lannetix.entivity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.ActivityUtils;
import com.lannetix.view.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DanceJoinVerifyActivity extends BaseActivity
{

    private TextView titleView,backView;
    private Button confirmButton;
    private EditText joinContentInput;
    /**
     * Set by loadUserInfo just before it calls initViews, which uses it to prefill the message.
     */
    private String nickname;
    /**
     * Session token from preferences, an empty string when none is stored; sent with both the
     * profile and the join request.
     */
    private String token;
    /**
     * Read from the launching intent in initViews; it is -1 when the "danceId" extra is absent,
     * and that value is still posted as danceid.
     */
    private int danceId;
    /**
     * Stored user id, 0 when missing; sent as fid to look up the profile.
     */
    private int userId;

    /**
     * Reached only from the successful, nickname-present branch of loadUserInfo, so nickname is
     * already set here; when that branch is not taken, none of these listeners exist and the
     * buttons do nothing.
     */
    private void initViews()
    {
        danceId = getIntent().getIntExtra("danceId",-1);
        // The message starts as the fixed prefix followed by the nickname, so it is non-empty
        // unless the user clears it.
        joinContentInput.setText("我是"+nickname);
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        titleView.setText("申请验证");

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabled before the request to stop repeat submissions while one is in flight;
                // submitJoinRequest turns it back on for every outcome.
                confirmButton.setEnabled(false);
                submitJoinRequest();
            }
        });
    }

    /**
     * 提交申请加入舞队申请
     */
    private void submitJoinRequest()
    {
        Map<String,String> map = new HashMap<>();
        map.put("danceid",""+danceId);
        // An empty message sends nothing and only re-enables the button; whitespace-only text is
        // not empty and is sent as typed.
        if(!joinContentInput.getText().toString().isEmpty())
        {
            map.put("joincontent",joinContentInput.getText().toString());
            map.put("token",token);
            // The address is the base URL joined with the JOIN_DANCE path from ApiPaths.
            HWOkHttpUtil.post("http://api.squaredance.example/" + ApiPaths.JOIN_DANCE, map, new StringCallback()
            {
                @Override
                public void onError(Call call, Exception e, int id)
                {
                    Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();
                    // Re-enabled so the user can retry after a network failure.
                    confirmButton.setEnabled(true);
                }

                @Override
                public void onResponse(String response, int id)
                {
                    Log.e("appLog","申请加入舞队："+response);
                    Gson gson = new Gson();
                    final JoinDanceCallBack joinDanceCallBack = gson.fromJson(response,JoinDanceCallBack.class);
                    // Status 0 is the success case, and the server's msg becomes the dialog text.
                    if(joinDanceCallBack != null && joinDanceCallBack.getStatus() == 0)
                    {
                        final MyAlertDialog dialog = new MyAlertDialog(DanceJoinVerifyActivity.this);
                        dialog.setSingleButton(true);
                        dialog.setTitle("提示");
                        dialog.setMessage(joinDanceCallBack.getMsg());
                        dialog.setNegativeButton("确认", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // Result code 123 tells the starting activity that the request was
                                // accepted; the result intent carries no extras.
                                DanceJoinVerifyActivity.this.setResult(123,intent);
                                confirmButton.setEnabled(true);
                                finish();
                            }
                        });
                    }else
                    {
                        // Any non-zero status shows the server's message as a toast and lets the
                        // user submit again.
                        Toast.makeText(BaseApplinaction.context(),joinDanceCallBack.getMsg(),Toast.LENGTH_SHORT).show();
                        confirmButton.setEnabled(true);
                    }
                }
            });
        }else
        {
            confirmButton.setEnabled(true);
        }

    }



    /**
     *加载用户信息
     */
    private void loadUserInfo()
    {
        // Sends the stored user id as fid, together with the token, to fetch the profile; the
        // reply decides whether the form is set up at all.
        Map<String,String> map = new HashMap<>();
        map.put("fid",""+userId);
        map.put("token",token);
        HWOkHttpUtil.post("http://api.squaredance.example/" + ApiPaths.USER_INFO, map, new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // After a failure the form stays unwired, because initViews is only reached from
                // onResponse.
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id)
            {
                Gson gson = new Gson();
                final UserInfo userInfo = gson.fromJson(response,UserInfo.class);
                // A non-zero status or missing data falls through silently, which also leaves the
                // listeners unattached.
                if(userInfo.getStatus() == 0 && userInfo.getData() != null)
                {
                    if(userInfo.getData().getNickname() != null)
                    {
                        nickname = userInfo.getData().getNickname();
                        initViews();
                    }else
                    {
                        // With no nickname, the user is told to complete their profile; the
                        // dialog's confirm opens PersonalDateActivity while this screen stays on
                        // the stack.
                        final MyAlertDialog dialog = new MyAlertDialog(DanceJoinVerifyActivity.this);
                        dialog.setSingleButton(true);
                        dialog.setTitle("提示");
                        dialog.setMessage("请先完善个人资料");
                        dialog.setNegativeButton("确认", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                ActivityUtils.startActivity(DanceJoinVerifyActivity.this,PersonalDateActivity.class);
                            }
                        });
                    }

                }
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_verify);
        // Views are looked up before loadUserInfo starts, so the response callback can use them.
        confirmButton = (Button) findViewById(R.id.btn_join_verify_ok);
        joinContentInput = (EditText) findViewById(R.id.et_join_verify);
        backView = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        BaseApplinaction.addActivity(this);
        // userId and token have to be read before loadUserInfo, which sends both.
        SharedPreferences preferences = getSharedPreferences("Userlogin",MODE_PRIVATE);
        userId = preferences.getInt("userId", 0);
        token = preferences.getString("token", "");
        loadUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics agent can time this screen.
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
