/*
 * Base for the school screens. onCreate sets the content from either a View returned by
 * setContentView(AppContextHolder) or a layout id from setContentId, and then calls initView, so
 * subclasses can bind views there. It also offers helpers for the status bar colour and a centred
 * toolbar title.
 */
package com.lannetix.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.BaseActivity;
import com.lannetix.lannetix.R;
import com.lannetix.school.browser.AppContextHolder;
import com.lannetix.utils.StatusBarUtil;

public abstract class SchoolBaseActivity extends BaseActivity {
    public abstract View setContentView(AppContextHolder appContext);

    public abstract int setContentId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null view factory is called twice. If a non-zero layout id is also returned, it is
        // applied last and replaces that view.
        if (setContentView(AppContextHolder.getInstance(getApplicationContext())) != null) {
            setContentView(setContentView(AppContextHolder.getInstance(getApplicationContext())));
        }

        if (setContentId() != 0) {
            setContentView(setContentId());
        }

        initView(savedInstanceState);
    }

    protected void setStatusBar(int color) {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(color));
    }


    /**
     * 设置actionbar居中标题
     *
     * @param title 标题
     */
    public void setTitleText(String title) {
        TextView titleText = (TextView) findViewById(R.id.top_toolbar_centre);
        // The back button gets a finish handler only when the centre title view exists in the
        // layout, and in that case the left toolbar view is expected to exist as well.
        if (titleText != null) {
            titleText.setText(title);
            final TextView btnBack = (TextView) findViewById(R.id.top_toolbar_left);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolBaseActivity.this.finish();
                }
            });
        }
    }
}
