/*
 * Reuses the captain's function dialog for members. The parent constructor builds and wires every
 * option, then this constructor hides the join count badge and the update and production options.
 */
package com.lannetix.activity.dance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lannetix.lannetix.R;

/**
 * 舞队功能（队员）：成员、舞队活跃、关于舞队
 */
public class DanceMemberFunctionDialog extends DanceFunctionDialog {

    public DanceMemberFunctionDialog(Context context, Activity activity, Bundle args, int theme) {
        super(context, activity, args, theme);
        findViewById(R.id.tv_dfunction_join_count).setVisibility(View.GONE);
        findViewById(R.id.tv_dfunction_update).setVisibility(View.GONE);
        findViewById(R.id.tv_dfunction_production).setVisibility(View.GONE);
    }
}
