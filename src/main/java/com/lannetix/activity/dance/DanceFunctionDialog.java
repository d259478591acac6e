/*
 * Shows the captain's menu dialog and opens the chosen team screen from the host activity. The
 * constructor inflates the layout, shows the pending join count badge and registers every option
 * with onClick. onClick dismisses first and then starts the matching activity.
 */
package com.lannetix.activity.dance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannetix.lannetix.PublicResource;
import com.lannetix.lannetix.R;
import com.lannetix.utils.ActivityUtils;

/**
 * 舞队功能（队长）：成员与入队申请、修改资料、作品管理、舞队活跃、关于舞队
 */
public class DanceFunctionDialog extends Dialog implements View.OnClickListener {

    /**
     * Host used as the context for every screen started from the menu.
     */
    protected Activity activity;

    public DanceFunctionDialog(Context context, Activity activity, Bundle args, int theme) {
        super(context, theme);
        this.activity = activity;
        setContentView(R.layout.dialog_dance_function);
        TextView joinCount = (TextView) findViewById(R.id.tv_dfunction_join_count);
        // The badge is shown only for a positive count; at zero it keeps the layout's own
        // visibility.
        if (PublicResource.getInstance().getJoinNum() > 0) {
            joinCount.setText(PublicResource.getInstance().getJoinNum() + "");
            joinCount.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_dfunction_member).setOnClickListener(this);
        findViewById(R.id.tv_dfunction_update).setOnClickListener(this);
        findViewById(R.id.tv_dfunction_production).setOnClickListener(this);
        findViewById(R.id.tv_dfunction_active).setOnClickListener(this);
        findViewById(R.id.tv_dfunction_about).setOnClickListener(this);
        // Cancel has no case in onClick; registering it is enough because onClick always
        // dismisses.
        findViewById(R.id.tv_dfunction_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch closes the dialog for every option, including cancel.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_dfunction_member:
                ActivityUtils.startActivity(activity, DanceMemberActivity.class);
                break;
            case R.id.tv_dfunction_update:
                ActivityUtils.startActivity(activity, UpdateDanceActivity.class);
                break;
            case R.id.tv_dfunction_production:
                ActivityUtils.startActivity(activity, DanceProductionManageActivity.class);
                break;
            case R.id.tv_dfunction_active:
                ActivityUtils.startActivity(activity, DanceActiveActivity.class);
                break;
            case R.id.tv_dfunction_about:
                ActivityUtils.startActivity(activity, AboutDanceActivity.class);
                break;
        }
    }
}
