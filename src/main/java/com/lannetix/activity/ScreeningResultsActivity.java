/*
 * Displays the selected time span from the l_time and r_time extras; the back arrow closes it.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 筛选结果：所选时间(l_time 起, r_time 止；time_type 1 按月, 2 按日)
 */
public class ScreeningResultsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screening_results);
        TextView backView = (TextView) findViewById(R.id.top_toolbar_left);
        TextView titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        TextView timeView = (TextView) findViewById(R.id.tv_screening_time);
        titleView.setText("筛选结果");
        backView.setOnClickListener(this);
        String leftTime = getIntent().getStringExtra("l_time");
        String rightTime = getIntent().getStringExtra("r_time");
        // With only l_time set, just the start is shown. With both set they are joined, e.g. "A"
        // and "B" give "A 至 B".
        timeView.setText(rightTime == null ? leftTime : leftTime + " 至 " + rightTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }
}
