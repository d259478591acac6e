/*
 * Shows settings for another user, identified by the fuserId extra. The remark row opens
 * SettingRemarkActivity with that id, the current remark and the stored token. The delete button
 * is visible only when the isFriend extra is true. It removes the contact through the Hyphenate
 * contact manager and closes with result 291. If that call throws, the screen stays open and a
 * toast is shown.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;

/**
 * 资料设置：修改对方的备注名；是好友时可删除好友，删除后以 291 返回（调用方随之关闭对方主页）
 */
public class DanceDataSettingActivity extends BaseActivity implements View.OnClickListener {
    private int fuserId;
    private String remarkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance_data_setting);
        BaseApplinaction.addActivity(this);
        // Defaults to 0 when the extra is absent; this value is used both for the remark screen
        // and as the contact name for deletion.
        fuserId = getIntent().getIntExtra("fuserId", 0);
        // Kept in a private field that nothing else in this class rewrites, so the remark screen
        // always receives the value passed in at creation.
        remarkName = getIntent().getStringExtra("remarkName");
        TextView backView = (TextView) findViewById(R.id.top_toolbar_left);
        TextView titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        TextView remarkView = (TextView) findViewById(R.id.tv_data_setting_remark);
        Button deleteButton = (Button) findViewById(R.id.btn_data_setting_delete);
        titleView.setText("资料设置");
        remarkView.setText(remarkName);
        deleteButton.setVisibility(getIntent().getBooleanExtra("isFriend", false) ? View.VISIBLE : View.GONE);
        backView.setOnClickListener(this);
        remarkView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_data_setting_remark:
                Intent intent = new Intent(this, SettingRemarkActivity.class);
                intent.putExtra("fuserId", fuserId);
                intent.putExtra("token", PublicResource.getInstance().getToken());
                intent.putExtra("remarkName", remarkName);
                startActivity(intent);
                break;
            case R.id.btn_data_setting_delete:
                try {
                    // Hyphenate identifies contacts by string, so the int id is concatenated into
                    // one, e.g. 42 becomes "42".
                    EMClient.getInstance().contactManager().deleteContact(fuserId + "");
                    // Reached only if deleteContact returned without throwing. The result must be
                    // set before finish() for the caller to receive it.
                    setResult(291);
                    finish();
                } catch (HyphenateException e) {
                    Toast.makeText(BaseApplinaction.context(), "删除好友失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
