/*
 * Lets the user set their nickname within one group, capped at 15 characters, and saves it to the
 * server. onCreate fills the field from the "data" extra and a custom heading from "title".
 * saveNick posts the name with the "groupId" extra and the current username. On a response whose
 * "code" header is "0", it stores the name locally for that group, returns result code 39298 to
 * the caller and closes.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.HWOkHttpUtil;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * 修改群昵称
 *
 */
public class EditActivity extends BaseActivity {
    /**
     * Holds the nickname being edited; saveNick reads its text and the watcher below trims it.
     */
    private EditText editText;
    EaseTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_edit1);

        //绑定Activity
        BaseApplinaction.addActivity(this);
        editText = (EditText) findViewById(R.id.edittext);
        titleBar = (EaseTitleBar)  findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditActivity.this.finish();
            }
        });
        titleBar.setTitle("我在本群的昵称");
        titleBar.setRightText("");
        // Both extras are optional; when either is null, the layout's own heading or an empty
        // field stays.
        String title = getIntent().getStringExtra("title");
        String data = getIntent().getStringExtra("data");
        if (title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        if (data != null) {
            editText.setText(data);
        }
        // 设置最大字符数
        editText.setSelection(editText.length());
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims any input past 15 characters back to the first 15, so pasting 20
                // characters keeps characters 0 to 14. The setText call fires this method again
                // with length 15, which fails the check, so the trimming does not repeat. The
                // cursor is moved to the end because setText resets it.
                if (s.length() > 15) {
                    editText.setText(s.subSequence(0, 15));
                    editText.setSelection(editText.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    public void saveNick(View view) {
        // Final so the anonymous callback below can save the same value once the server accepts
        // it.
        final String updateName;
        String name = editText.getText().toString();
        // An empty field does not clear the nickname: it falls back to the current user's stored
        // nick, which is then sent and saved.
        if(TextUtils.isEmpty(name)){
            updateName = PreferenceManager.getInstance().getCurrentUserNick();
        }else{
            updateName = name;
        }

        Map<String, String> params = new HashMap<>();
        params.put("groupId",getIntent().getStringExtra("groupId"));
        params.put("userId",PreferenceManager.getInstance().getCurrentUsername());
        params.put("fuserId",PreferenceManager.getInstance().getCurrentUsername());
        params.put("remark" ,updateName);
        HWOkHttpUtil.post("https://newapi.example/group/updateGroupRemark", params, new StringCallback() {
            public void handleSuccess(String content, int type, Headers mHeaders) {
                // The toast shows the server's message from the headers whatever the code. Only
                // code "0" saves the name and closes, so on any other code the user stays on this
                // screen.
                Toast.makeText(EditActivity.this, DecodeUtil.getMessage(mHeaders),Toast.LENGTH_SHORT).show();
                if ("0".equalsIgnoreCase(mHeaders.get("code"))){
                    PreferenceManager.getInstance().putNickNameInGroup(getIntent().getStringExtra("groupId"),updateName);
                    setResult(39298);
                    finish();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; nothing is saved and the screen stays
                // open.
                Toast.makeText(BaseApplinaction.context(),"网络连接异常,请检查网络",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Object response, int id, Headers headers) {
                handleSuccess((String) response, id, headers);
            }
        });
    }
}
