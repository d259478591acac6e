/*
 * Runs the change-password screen. Three password fields are checked locally, and the change is
 * then sent to the user-info service. A response counts as successful only when its "Code" header
 * equals "0". On success the screen clears the saved login, revokes any QQ or WeChat
 * authorization, signs out of the chat client and opens the login chooser. onCreate takes the user
 * id and phone number from PublicResource and asks the server for the phone number only when the
 * cached one is empty.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.login.LoginChooseActivity;
import com.lannetix.entity.UserInfo;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView back, title, subMit;
    private EditText etBaseOldBpass, etBaseNewPass, etBaseNewPass2;
    private String token, telephone;
    private int userId;
    /**
     * Share SDK handle created in onCreate; logout and onActivityResult both use it, so they rely
     * on onCreate having run first.
     */
    private UMShareAPI mShareAPIn;

    // 获取当前用户信息
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        // The only effect of a successful lookup is refreshing the telephone field from the body,
        // which is parsed as a UserInfo JSON object.
        HWOkHttpUtil.get("https://newapi.app.example/userinfo/find", map, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                // The result code comes from the "Code" response header, not from the body. A
                // missing header counts as a failure.
                String code = headers.get("Code");
                if ("0".equals(code)) {
                    UserInfo userInfo = JSONObject.parseObject(response, UserInfo.class);
                    telephone = userInfo.getTelephone();
                } else {
                    Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 修改密码！
     * @param oldPass
     * @param newPass
     */
    private void updateMyPass(String oldPass, String newPass) {
        Map<String, String> map = new HashMap<>();
        // The passwords travel as query parameters and the map stays empty. Uri.encode
        // percent-encodes reserved characters, so an old password a&b becomes a%26b and cannot be
        // read as a separate parameter.
        HWOkHttpUtil.put("https://newapi.app.example/userinfo/modifyPassword" + "?oldPwd=" + Uri.encode(oldPass) + "&newPwd=" + Uri.encode(newPass), map, new StringCallback() {
            @Override
            public void onResponse(String response, int id, Headers headers) {
                String code = headers.get("Code");
                if ("0".equals(code)) {
                    Toast.makeText(BaseApplinaction.context(),"修改成功",Toast.LENGTH_SHORT).show();
                    // Clears the three inputs so the typed passwords do not stay on screen.
                    etBaseOldBpass.setText("");
                    etBaseNewPass.setText("");
                    etBaseNewPass2.setText("");
                    SharedPreferences sp = getSharedPreferences("Userlogin", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Blanks the stored credentials; these edits are written only by the commit
                    // below, after the third-party branch has added its own.
                    editor.putString("token", "");
                    editor.putString("telephone", "");
                    editor.putString("pwd", "");
                    editor.putInt("userId", 0);

                    // A third-party login is undone only when the stored type is non-zero and an
                    // access token is saved. Type 2 revokes WeChat and type 1 revokes QQ; any
                    // other non-zero type only clears the stored values.
                    int type = sp.getInt("type", 0);  //三方登录的类型!
                    String accessToken = sp.getString("accessToken", null);
                    if (type != 0 && accessToken != null) {
                        editor.putInt("type", 0);
                        editor.putString("accessToken", null);
                        editor.putBoolean("islogin", false);
                        if (type == 2) {
                            logout(SHARE_MEDIA.WEIXIN);
                        } else if (type == 1) {
                            logout(SHARE_MEDIA.QQ);
                        }
                    }
                    editor.commit();
                    // Runs after the preferences are committed, then signs out of the chat SDK and
                    // resets its helper and cache flag.
                    EMClient.getInstance().logout(true);
                    DemoHelper.getInstance().reset();
                    PreferenceManager.getInstance().setIsHasCache(false);

                    // The login chooser is started before the app-wide exit call, which then
                    // closes the activities registered with BaseApplinaction.
                    Intent intent = new Intent(SetPasswordActivity.this, LoginChooseActivity.class);
                    startActivity(intent);
                    finish();
                    BaseApplinaction.exitAllActivity();

                } else {
                    // For a non-zero code, the error text is taken from the response headers
                    // through DecodeUtil.
                    Toast.makeText(BaseApplinaction.context(), DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(), "网络连接异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Asks the share SDK to drop its stored authorization for the platform; all three callbacks
     * are empty, so the outcome is ignored and the password flow goes on either way.
     */
    private void logout(SHARE_MEDIA platform) {
        mShareAPIn.deleteOauth(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the share SDK so that its authorization flows get their
        // callbacks.
        mShareAPIn.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        subMit = (TextView) findViewById(R.id.tv_change_pwd_ci);
        etBaseNewPass2 = (EditText) findViewById(R.id.et_change_pwd_new2);
        etBaseNewPass = (EditText) findViewById(R.id.et_change_pwd_new);
        etBaseOldBpass = (EditText) findViewById(R.id.et_change_pwd_old);
        back = (TextView) findViewById(R.id.top_toolbar_left);
        title = (TextView) findViewById(R.id.top_toolbar_centre);
        BaseApplinaction.addActivity(this);
        mShareAPIn = UMShareAPI.get(this);
        token = PublicResource.getInstance().getToken();
        userId = PublicResource.getInstance().getUserId();
        telephone = PublicResource.getInstance().getTelephone();
        // Fetches the phone number from the server only when the cached value is empty.
        if (telephone.equals("")) {
            getUserInfo();
        }
        title.setText("修改密码");
        back.setOnClickListener(this);
        subMit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_change_pwd_ci:
                // Inputs are trimmed first, so surrounding spaces neither count toward the length
                // nor affect comparisons; for example " 12345 " becomes five characters and fails
                // the six-character rule.
                String oldPass = etBaseOldBpass.getText().toString().trim();
                String newPass1 = etBaseNewPass.getText().toString().trim();
                String newPass2 = etBaseNewPass2.getText().toString().trim();
                // Checks run in this order and only the first failure shows a toast. For example,
                // an old password of abc123 with abc123 typed twice as the new one passes every
                // check until the last and is rejected as unchanged.
                if (TextUtils.isEmpty(oldPass)) {
                    Toast.makeText(this, "原密码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newPass1)) {
                    Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newPass2)) {
                    Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (newPass1.length() < 6 || newPass2.length() < 6) {
                    Toast.makeText(this, "新密码不可以小于六位", Toast.LENGTH_SHORT).show();
                } else if (!newPass1.equals(newPass2)) {
                    Toast.makeText(this, "新密码两次填写不一致", Toast.LENGTH_SHORT).show();
                } else if (oldPass.equals(newPass1)) {
                    Toast.makeText(this, "新密码与原密码不能一致！", Toast.LENGTH_SHORT).show();
                } else {
                    updateMyPass(oldPass, newPass1);
                }
                break;
            default:
                break;
        }

    }
}
