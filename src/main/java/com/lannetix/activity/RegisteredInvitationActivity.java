/*
 * Collects an invitation code as the first registration step, checks it with the server, and on
 * success opens the phone-number screen. A text watcher keeps the hint and the next button's
 * background in step with whether the field is empty. Pressing next needs the agreement box
 * checked and a non-empty code before a POST is sent. The JSON reply's status picks between
 * forwarding the code and the incoming mutual flag to the next screen, or showing the server's
 * message.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.callback.ResultCallback;
import com.lannetix.config.ApiUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a ResultCallback, this screen can be closed by code that reports a result to it.
 */
public class RegisteredInvitationActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private TextView backView;
    private TextView inviteHint;
    private EditText inviteCodeInput;           //输入的邀请码
    private TextView deleteView;                //清空邀请码
    private TextView nextButton;              //下一步
    private CheckBox agreementCheck;        //用户协议
    private TextView agreementView;             //协议点击后跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_invitate);
        // Adds this activity to the list kept by BaseApplinaction.
        BaseApplinaction.addActivity(this);
        backView= (TextView) findViewById(R.id.title_life);
        deleteView= (TextView) findViewById(R.id.login_delete);
        inviteHint=(TextView)findViewById(R.id.register_invite);
        inviteCodeInput= (EditText) findViewById(R.id.register_et_invitecode);
        nextButton=(TextView)findViewById(R.id.login_next);
        agreementCheck=(CheckBox) findViewById(R.id.register_cb);
        agreementView=(TextView)findViewById(R.id.register_tv_useragreement);
        backView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        inviteCodeInput.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        // Typing one character shows the hint and switches the button to the filled background.
        // Deleting back to an empty field hides the hint and restores the empty background.
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    inviteHint.setVisibility(View.VISIBLE);
                    nextButton.setBackgroundResource(R.mipmap.login_btn_inputafter);

                } else {
                    inviteHint.setVisibility(View.GONE);
                    nextButton.setBackgroundResource(R.mipmap.login_btn_inputbefore);

                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The field is cleared before super.onPause, so the code is gone when the screen comes
        // back. The watcher also sends the hint and button back to their empty state.
        inviteCodeInput.setText("");
        super.onPause();
        // This pairs with the MobclickAgent.onResume call, so the analytics timing covers only the
        // time the screen is in the foreground.
        MobclickAgent.onPause(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_delete:             //添加邀请码中X按钮
                inviteCodeInput.setText("");
                break;
            case R.id.title_life:               //点击退出
                finish();
                break;
            case R.id.login_next:               //验证邀请码后进入到手机号界面
                // The agreement is checked before the code itself. Either failure shows a toast
                // and breaks out of the switch, so no request is sent.
                if (!agreementCheck.isChecked()) {
                    Toast.makeText(this,"请先同意红舞联盟用户协议",Toast.LENGTH_SHORT).show();
                    break;
                }
                String invitecode = inviteCodeInput.getText().toString();
                if (StringUtils.isEmpty(invitecode)) {
                    Toast.makeText(this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                verifyInviteCode(invitecode);
                break;
            case R.id.register_tv_useragreement:          //用户使用协议
                startActivity(new Intent(this,UserAgreementActivity.class));
                break;
    }
    }

    /**
     * The code is sent as the form parameter invicode. The reply arrives later through the
     * callback, so this method returns right away.
     */
    private void verifyInviteCode(final String inviteCode) {
        final Map<String, String> params = new HashMap<>();
        params.put("invicode", "" + inviteCode);

        HWOkHttpUtil.post("http://api.service.example/" + ApiUrls.CHECK_INVITE_CODE, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network failure the user only sees a toast and stays on this screen, so
                // they can press next again.
                Toast.makeText(BaseApplinaction.context(), "网络连接错误，请检查设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String res, int i) {
                Log.e("lannetixLog","验证邀请码=="+res);
                try {
                    JSONObject j=new JSONObject(res);
                    // getInt and getString throw JSONException if the status or msg key is
                    // missing. The catch below handles it, so a malformed reply shows nothing to
                    // the user.
                    int status=j.getInt("status");
                    String msg=j.getString("msg");
                    if(status==0){
                        // The mutual flag this screen was started with is passed on, defaulting to
                        // false when it is absent, together with the code that was checked.
                        final Intent intent =new Intent(RegisteredInvitationActivity.this, RegisteredPhoneActivity.class)
                                .putExtra("mutual",getIntent().getBooleanExtra("mutual", false));
                        intent.putExtra("invitecode",inviteCode);
                        startActivity(intent);
                    }else{
                        Toast.makeText(BaseApplinaction.context(), msg,Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onResult(int cmd) {
        // Only the value 99 closes the screen; any other command is ignored.
        if(cmd== 99){
            finish();
        }
    }
}
