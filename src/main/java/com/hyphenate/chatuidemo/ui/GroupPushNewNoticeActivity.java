/*
 * Lets the user write a group notice of at most 300 characters and posts it with groupId, plus
 * danceId when that is positive. A loading dialog covers the request. On a "0" response code, the
 * entered text goes back under "newNotice" with result code 39064 and the screen closes. Failures
 * only show a toast. sendto builds a group chat text message carrying the user's nickname and
 * avatar and sends it through EMClient.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.view.LoadingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public class GroupPushNewNoticeActivity extends com.lannetix.lannetix.BaseActivity {
    private EditText etGroupNewNotice;
    private EaseTitleBar easeTitleBar;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // groupId comes from the caller's intent; push() sends it as-is, even when the extra is
        // missing.
        groupId = getIntent().getStringExtra("groupId");
        setContentView(R.layout.activity_push_notice);
        BaseApplinaction.addActivity(this);
        initView();
        initData();

    }

    private void initData() {
    }

    private void initView() {
        etGroupNewNotice = (EditText) findViewById(R.id.et_group_new_notice);
        easeTitleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        easeTitleBar.setTitle("新公告");
        easeTitleBar.setRightText("");
        etGroupNewNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cuts input over 300 characters and moves the cursor to the end. The setText call
                // fires this watcher again at exactly 300, which passes the check, so it does not
                // loop. Example: pasting 350 characters keeps the first 300.
                if(charSequence.length()>300){
                    etGroupNewNotice.setText(charSequence.subSequence(0,300));
                    Editable editable = etGroupNewNotice.getText();
                    Selection.setSelection(editable,editable.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sends nothing when either argument is empty. Otherwise it sends a GroupChat text to the
     * trimmed receiver with "nickname" and "picurl" attributes read from PreferenceManager.
     */
    private void sendto(String receiver,String content){
        if(TextUtils.isEmpty(receiver) || TextUtils.isEmpty(content)){
            return;
        }

        // create a chat message and send it
        EMMessage message  = EMMessage.createTxtSendMessage(content,receiver.toString().trim());
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("nickname", PreferenceManager.getInstance().getCurrentUserNick());
        message.setAttribute("picurl",PreferenceManager.getInstance().getCurrentUserAvatar());
        EMClient.getInstance().chatManager().sendMessage(message);
    }
    public void back(View view) {
        finish();
    }
    /**
     * Only an empty field is rejected; whitespace-only text still counts as content and is posted.
     */
    public void push(View view){
        if(TextUtils.isEmpty(etGroupNewNotice.getText().toString())){
            Toast.makeText(this,"请输入公告内容",Toast.LENGTH_SHORT).show();
        } else {
            final LoadingDialog progressDialog = new LoadingDialog(this);
            progressDialog.setLoadText("发布中...");
            progressDialog.show();
            PublicResource.getInstance().getToken();
            Map<String, String> params = new HashMap<>();
            params.put("content", etGroupNewNotice.getText().toString());
            params.put("groupId", groupId);
            int danceId = getIntent().getIntExtra("danceId", -1);
            // The intent default of -1 keeps danceId out of the request when the caller passed
            // none.
            if (danceId > 0) {
                params.put("danceId", String.valueOf(danceId));
            }
            HWOkHttpUtil.post("https://newapi.notice-host.example//group/addGroupNotice", params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    progressDialog.dismiss();
                    Toast.makeText(GroupPushNewNoticeActivity.this, "发布失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id, Headers headers) {
                    progressDialog.dismiss();
                    // Both branches show the message decoded from the headers; only code "0"
                    // returns a result and closes.
                    if (!"0".equalsIgnoreCase(headers.get("code"))) {
                        Toast.makeText(GroupPushNewNoticeActivity.this, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GroupPushNewNoticeActivity.this, DecodeUtil.getMessage(headers), Toast.LENGTH_SHORT).show();
                        // The text is read again at response time, so edits made while the request
                        // ran are what gets returned.
                        setResult(39064, getIntent().putExtra("newNotice", etGroupNewNotice.getText().toString()));
                        // Returns to the caller's onActivityResult, which reloads its first page.
                        finish();
                    }
                }
            });
        }
    }
}
