/*
 * A screen that asks for a numeric user id in a text field. The title bar's left button closes it
 * and its right button runs the search. Valid input opens NewUserHomeActivity with the id as the
 * int extra "fuserId", and this screen stays on the back stack underneath.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hyphenate.easeui.widget.EaseTitleBar;
import com.lannetix.activity.NewUserHomeActivity;
import com.lannetix.lannetix.R;

/**
 * 添加好友: the user enters another user's id and goes to that user's home page, where the
 * friend request is sent.
 */
public class AddContactActivity extends BaseActivity {
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_add_contact);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("添加好友");
        titleBar.setRightText("查找");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText = (EditText) findViewById(R.id.edit_note);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContact();
            }
        });
    }

    private void searchContact() {
        String id = editText.getText().toString().trim();
        // For example, " 1024 " is trimmed to 1024 and accepted, while "12a" or an empty field
        // shows a toast and stops. A digit string beyond int range passes this check but makes
        // parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            Toast.makeText(this, "请输入正确的用户ID", Toast.LENGTH_SHORT).show();
            return;
        }
        // The extra is an int, so a receiver must read it with getIntExtra.
        startActivity(new Intent(this, NewUserHomeActivity.class).putExtra("fuserId", Integer.parseInt(id)));
    }
}
