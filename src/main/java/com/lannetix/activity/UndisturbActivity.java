/*
 * Sets the do-not-disturb title and wires only the toolbar back arrow, which closes the screen.
 */
package com.lannetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;

/**
 * 免打扰
 */
public class UndisturbActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undisturb);
        TextView backView = (TextView) findViewById(R.id.top_toolbar_left);
        TextView titleView = (TextView) findViewById(R.id.top_toolbar_centre);
        titleView.setText("免打扰");
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is a single case, so a click from any other view given this listener is ignored.
        switch (v.getId()) {
            case R.id.top_toolbar_left:
                finish();
                break;
        }
    }
}
