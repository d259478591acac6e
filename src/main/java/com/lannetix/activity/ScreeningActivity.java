/*
 * A filter screen whose one option, the time row, opens ChoosetimeActivity; the back arrow closes
 * it.
 */
package com.lannetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 积分记录筛选：按时间筛选(ChoosetimeActivity)
 */
public class ScreeningActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screening);
        TextView backView = (TextView) findViewById(R.id.top_toolbar_left);
        TextView titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        titleView.setText("筛选");
        backView.setOnClickListener(this);
        findViewById(R.id.tv_screening_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
            case R.id.tv_screening_time:
                // finish() right after the start removes this screen from the back stack, so
                // backing out of the time picker does not return here.
                startActivity(new Intent(getApplicationContext(), ChoosetimeActivity.class));
                finish();
                break;
        }
    }
}
