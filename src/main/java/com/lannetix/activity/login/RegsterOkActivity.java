/*
 * Shows a completion screen with the password from the "pass" intent extra, wrapped in curly
 * quotes. The back control only closes this screen. The OK control asks for HomeActivity first,
 * then finishes this screen and calls BaseApplinaction.exitAllActivity.
 */
package com.lannetix.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannetix.activity.home.HomeActivity;
import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;

public class RegsterOkActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnBack,btnOk;
    private TextView tvPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_regsterok);
        BaseApplinaction.addActivity(this);

        btnBack = (TextView) findViewById(R.id.top_toolbar_left);
        btnBack.setOnClickListener(this);

        btnOk = (TextView)findViewById(R.id.tv_ok);
        btnOk.setOnClickListener(this);

        tvPassword = (TextView)findViewById(R.id.pass);

        // If the extra is missing, string concatenation shows “null”.
        tvPassword.setText("“"+getIntent().getStringExtra("pass")+"”");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.top_toolbar_left:
                finish();

                break;
            case R.id.tv_ok:
                // HomeActivity is requested before finish() and exitAllActivity are called.
                startActivity(new Intent(RegsterOkActivity.this, HomeActivity.class));
                finish();
                BaseApplinaction.exitAllActivity();
                break;
        }

    }
}
