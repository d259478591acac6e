/*
 * Collects user feedback of at most 300 characters and posts it as the form field "content" to a
 * fixed feedback endpoint through HWOkHttpUtil. A live counter under the edit box shows the
 * current length. The submit button checks fast double taps, then empty text, then length, before
 * sending. The screen closes only when the response headers report success.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView leftButton;
    private TextView submitButton;
    private EditText feedbackEdit;
    private TextView hintView;

    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auggest);

        submitButton = (TextView) findViewById(R.id.tv_change_pwd_ci);
        hintView= (TextView) findViewById(R.id.tv_hint);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit_heed);
        leftButton = (TextView) findViewById(R.id.top_toolbar_left);
        titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        BaseApplinaction.addActivity(this);
        // Taken from the shared PublicResource singleton when the screen opens; submitFeedback
        // does not add it to the request.
        token= PublicResource.getInstance().getToken();
        titleView.setText("意见反馈");

        leftButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the counter reads like "301/300" once the limit is
                // passed; the toast only warns and the text is not cut, so the real limit is the
                // check in onClick.
                String trim = feedbackEdit.getText().toString();
                hintView.setText(trim.length()+"/300");
                if (trim.length() > 300) {
                    Toast.makeText(BaseApplinaction.context(),"字数过长！",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch; the back button ignores it, and the submit branch checks
        // this same string.
        String trim = feedbackEdit.getText().toString();
        switch (v.getId()){
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_change_pwd_ci:
                // MyUtils.isFastDoubleClick decides whether a tap counts, so rapid repeated taps
                // should not send the same feedback twice.
                if (!MyUtils.isFastDoubleClick()) {
                    if(!trim.isEmpty()){
                        // Exactly 300 characters is accepted; 301 is rejected with the same "too
                        // long" toast the watcher shows.
                        if (trim.length()<=300){
                            submitFeedback(trim);
                        }else {
                            Toast.makeText(BaseApplinaction.context(),"字数过长！",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(BaseApplinaction.context(),"反馈不能为空！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * The request carries only the content field.
     */
    private void submitFeedback(String content){
        String url= "https://newapi.service.example/feedback/saveFeedback";
        Map<String,String> params=new HashMap<>();
        params.put("content",content);
        HWOkHttpUtil.post(url, params, new StringCallback() {
            public void handleResponse(String response, int id, Headers headers) {
                // Success is read from the "code" response header, not the body; "0" in any case
                // closes the screen, and any other value or a missing header leaves the screen
                // open with no message.
                if ("0".equalsIgnoreCase(headers.get("code"))){
                    Toast.makeText(SuggestActivity.this,"发送成功",Toast.LENGTH_SHORT).show();
                    SuggestActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the typed text stays in place, so the user can tap submit
                // again.
                Toast.makeText(BaseApplinaction.context(),"网络连接异常，请检查网络",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Object response, int id, Headers headers) {
                // Casts the untyped result to a String and passes it to handleResponse, where the
                // header check happens.
                handleResponse((String)response,id,headers);
            }
        });
    }
}
