/*
 * Screen for writing and sending a friend request to the user given by the "fuserId" extra. The
 * text field is capped at 20 characters and prefilled from the "nickname" extra. A second text
 * watcher, the activity itself, shows the clear button only while there is text. Sending from the
 * title bar runs addContact on a background thread, with a reason string built from the text, the
 * "from" extra and the current user's avatar and nickname. It then reports the outcome on the UI
 * thread and closes on success.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.utils.PreferenceManager;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;

public class AddContactYZActivity extends Activity implements TextWatcher {
    private EditText tvAddContactInfo;
    private ImageButton searchClearButton;
    private Button btnSend;
    private String fuserId;
    private EaseTitleBar easeTitleBar;
    private String title;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_yz);
        BaseApplinaction.addActivity(this);
        // finish() only marks the activity to close; onCreate still runs to the end, so the views
        // below are set up even when the id is empty.
        fuserId = getIntent().getStringExtra("fuserId");
        if (TextUtils.isEmpty(fuserId)){
            Toast.makeText(this,"用户信息错误",Toast.LENGTH_SHORT).show();
            finish();
        }
        from = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(from)){
            // A missing or empty "from" extra becomes "normal", so the request string always
            // carries a source.
            from = "normal";
        }

        tvAddContactInfo = (EditText) findViewById(R.id.tv_add_contact_info);
        tvAddContactInfo.setHint("");
        tvAddContactInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the first 20 characters and puts the cursor at the end; setText calls this
                // method again with length 20, which does not pass the check, so it runs only
                // once. Example: pasting 25 characters keeps characters 0 to 19.
                if (s.length() > 20) {
                    tvAddContactInfo.setText(s.toString().substring(0, 20));
                    tvAddContactInfo.setSelection(20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        searchClearButton = (ImageButton) findViewById(R.id.search_clear);
        String nickname = getIntent().getStringExtra("nickname");
        if (nickname != null){
            tvAddContactInfo.setText("我是"+nickname.toString());
        }
        // Moves the cursor after any prefilled "我是" text so that typing adds to it.
        tvAddContactInfo.setSelection(tvAddContactInfo.length());
        searchClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAddContactInfo.setText("");

            }
        });
        // Added after the prefill, so the clear button's visibility changes only on later edits,
        // not for the prefilled text.
        tvAddContactInfo.addTextChangedListener(this);
        easeTitleBar= (EaseTitleBar) findViewById(R.id.title_bar);
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)){
            easeTitleBar.setTitle("好友验证");
        }else {
            easeTitleBar.setTitle(title);
        }
        easeTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        easeTitleBar.setRightText("发送");
        easeTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No view is needed here, since send ignores its argument.
                send(null);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() != 0) {
            searchClearButton.setVisibility(View.VISIBLE);
        } else {
            searchClearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public void send(View view) {
        // The text is read on the UI thread and handed to the background task as params[0].
        final String s = tvAddContactInfo.getText().toString();
        new AsyncTask<String, Object, Boolean>() {

            @Override
            protected Boolean doInBackground(String... params) {
                try {
                    StringBuilder builder = new StringBuilder();
                    // The parts are joined with no separator: from "normal" and text "hi" give
                    // "from:normalmessage:hiurl:...nick:...".
                    builder.append("from:"+from).append("message:"+params[0]);
                    builder.append("url:"+ PreferenceManager.getInstance().getCurrentUserAvatar())
                    .append("nick:"+PreferenceManager.getInstance().getCurrentUserNick());
                    // This call blocks on the network, hence the AsyncTask; a HyphenateException
                    // is printed and turns into false.
                    EMClient.getInstance().contactManager().addContact(fuserId, builder.toString());
                    return true;
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean s) {
                if (s) {
                    Toast.makeText(AddContactYZActivity.this, "好友请求发送成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddContactYZActivity.this, "好友请求发送失败，请重试。", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(s);
    }
}
