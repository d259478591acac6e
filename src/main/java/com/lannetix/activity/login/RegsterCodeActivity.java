/*
 * Collects a four-digit SMS code through four single-character fields for the phone number passed
 * in the "phone" extra, and sends it to the server for checking. Typing in each field moves focus
 * to the next one. Input in the fourth field joins all four and calls verifySmsCode once the
 * result is four characters long. A 90-second countdown shows the time left; when it ends, the
 * resend view replaces it, and a successful resend clears the fields and restarts the shared
 * codeTimer. A passing check opens ForgetPasswordActivity and closes this screen, and onDestroy
 * cancels any running timer.
 */
package com.lannetix.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.config.ContentUrls;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 注册  短信验证码页面
 */

public class RegsterCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPhone,tvTime,tvNext;
    private ImageView ivBack;

    private EditText etDigit1,etDigit2,etDigit3,etDigit4;

    /**
     * smsCode is built only by the fourth field's watcher and is then read by verifySmsCode.
     */
    private String phone,smsCode;

    /**
     * Replaced by each successful resend, and cancelled in onDestroy.
     */
    private RegisterCodeCountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        BaseApplinaction.addActivity(this);

        tvTime = (TextView)findViewById(R.id.tv_time);
        tvNext = (TextView)findViewById(R.id.tv_next);
        etDigit1 = (EditText)findViewById(R.id.one);
        etDigit2 = (EditText)findViewById(R.id.two);
        etDigit3 = (EditText)findViewById(R.id.three);
        etDigit4 = (EditText)findViewById(R.id.four);
        tvPhone = (TextView)findViewById(R.id.tv_phone);
        ivBack = (ImageView)findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        // May be null if the extra is absent; the request maps then send the text "null", because
        // of the ""+phone concatenation.
        phone = getIntent().getStringExtra("phone");
        tvPhone.setText(phone);

        etDigit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the other fields, this one moves on only at exactly one character.
                // Clearing the next field empties any old digit so the code can be retyped from
                // the start. That clear fires the next watcher with length 0, which does not
                // advance focus.
                if(s.toString().length()==1){
                    etDigit2.requestFocus();
                    etDigit2.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDigit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length()>0){
                    etDigit3.requestFocus();
                    etDigit3.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDigit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length()>0){
                    etDigit4.requestFocus();
                    etDigit4.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etDigit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length()>0){
                    // For example, "1","2","3","4" join into "1234". If an earlier field is empty,
                    // the joined string is shorter than 4 and no request is made.
                    smsCode = etDigit1.getText().toString()+etDigit2.getText().toString()+etDigit3.getText().toString()+etDigit4.getText().toString();

                    // This is the only place a verification request starts, so a check always
                    // follows input in the last field.
                    if(smsCode.length()==4){

                        verifySmsCode();

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 90000 ms in total, with one tick per 1000 ms.
        codeTimer = new RegisterCodeCountDownTimer(90*1000,1*1000);
        codeTimer.start();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_next:
                sendSmsCode();
                break;
        }
    }

    class RegisterCodeCountDownTimer extends CountDownTimer{

        public RegisterCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 89500 ms left shows as 89.
            tvTime.setText(millisUntilFinished/1000+"秒  后重新发送");
        }

        @Override
        public void onFinish() {
            // The resend view becomes clickable only after the countdown ends. This is the only
            // way tv_next becomes visible here.
            tvTime.setVisibility(View.GONE);
            tvNext.setVisibility(View.VISIBLE);
        }
    }
    //获取验证码
    private void sendSmsCode(){
        Map<String, String> map = new HashMap<>();
        map.put("telephone",""+phone);
        // The request is sent with the phone number as the only query value.
        HWOkHttpUtil.get("https://service.example/"+ContentUrls.sendSmsPath,map,new StringCallback(){

            public void handleResponse(String response, int id, Headers headers) {
                // Success is read from the response header "code", not from the body. The null
                // check keeps a missing header from throwing, and such a response falls through to
                // the error toast.
                String code = headers.get("code");
                if(code!=null && code.equals("0")){

                    // Focus goes back to the first field, so the next code is typed from the
                    // start.
                    etDigit1.requestFocus();
                    etDigit1.setText("");
                    etDigit2.setText("");
                    etDigit3.setText("");
                    etDigit4.setText("");

                    // A new timer is started for each successful resend. Visibility is swapped
                    // back so the countdown shows again.
                    codeTimer = new RegisterCodeCountDownTimer(90*1000,1*1000);
                    codeTimer.start();
                    tvTime.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.GONE);

                }else{
                    Toast.makeText(BaseApplinaction.context(),""+ DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // The callback hands the response in as Object; it is cast to String and passed to
                // handleResponse.
                handleResponse((String) response, id, headers);
            }
        });
    }


    //验证验证码
    private void verifySmsCode(){
        Map<String,String> map = new HashMap<>();
        map.put("telephone",""+phone);
        map.put("smsCode",""+smsCode);
        HWOkHttpUtil.get("https://service.example/"+ContentUrls.checkForgetPasswordPath,map,new StringCallback(){
            public void handleResponse(String response, int id, Headers headers) {
                String code = headers.get("code");
                if(code!=null && code.equals("0")){

                    // The phone number and the checked code are handed on as extras. finish() then
                    // removes this screen from the back stack.
                    Intent intent = new Intent(RegsterCodeActivity.this,ForgetPasswordActivity.class);
                    intent.putExtra("phone",phone);
                    intent.putExtra("code",smsCode);
                    startActivity(intent);

                    finish();

                }else{
                    // When the check fails, the fields keep their digits. Changing the fourth
                    // field sends a new request.
                    Toast.makeText(BaseApplinaction.context(),""+ DecodeUtil.getMessage(headers),Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(BaseApplinaction.context(),"网络连接错误，请检查设置",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleResponse((String) response, id, headers);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the remaining ticks from updating views after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
