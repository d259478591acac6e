/*
 * Payment-password dialog for red packets and withdrawals. show(money, withdraw) sets the label,
 * the amount and whether the pay-method link is visible, then show() clears the grid and opens the
 * dialog if the context is still valid. A delayed message then clicks the grid so it takes focus.
 * When the grid reports its input finished, the dialog closes and hands the lowercased md5 of the
 * entry to the PasswordCheckResult. The pay-method link only forwards to backListener, and the
 * forget link opens the reset screen with forgetType 1.
 */
package com.lannetix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lannetix.activity.RedPackageForgetPasswordActivity;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.utils.StringUtils;

/**
 * 红包和提现的支付密码对话框：显示金额，输满六位后把密码（md5）交给 PasswordCheckResult
 */
public class RedPayPasswordDialog extends Dialog implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener {
    private Context context;
    private GridPasswordView pswView;
    private TextView closeDialog;
    private TextView tip;
    private TextView count;
    private TextView tvForget;
    private TextView payChoose;
    /**
     * Receives the hashed password; if it is unset, a finished entry just closes the dialog.
     */
    private PasswordCheckResult resultListener;
    /**
     * Called on a pay-method click; the dialog does nothing else for that click.
     */
    private View.OnClickListener backListener;

    // 延时点击密码框,使其获得焦点
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pswView.performClick();
        }
    };

    public RedPayPasswordDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // requestFeature must be called before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_red_pay_pwd);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        closeDialog = (TextView) findViewById(R.id.close_dialog);
        tip = (TextView) findViewById(R.id.tip);
        count = (TextView) findViewById(R.id.count);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        payChoose = (TextView) findViewById(R.id.pay_choose);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        closeDialog.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        payChoose.setOnClickListener(this);
        pswView.setOnPasswordChangedListener(this);
    }

    @Override
    public void show() {
        // Cleared on every show so a reopened dialog doesn't keep the last entry.
        pswView.clearPassword();
        if (BaseApplinaction.isValidContext(context)) {
            super.show();
            // Posted only when the dialog actually showed; 200 ms later the handler clicks the
            // grid.
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * @param money 金额（元）
     */
    public void show(String money) {
        show(money, false);
    }

    /**
     * @param withdraw 是提现（不能改选支付方式）
     */
    public void show(String money, boolean withdraw) {
        tip.setText(withdraw ? "提现" : "红包");
        count.setText(money);
        // A withdrawal hides the pay-method link, so backListener can't fire for it.
        payChoose.setVisibility(withdraw ? View.GONE : View.VISIBLE);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v == closeDialog) {
            dismiss();
        } else if (v == payChoose) {
            if (backListener != null) {
                backListener.onClick(v);
            }
        } else if (v == tvForget) {
            context.startActivity(new Intent(context, RedPackageForgetPasswordActivity.class).putExtra("forgetType", 1));
        }
    }

    @Override
    public void onTextChanged(String psw) {
    }

    @Override
    public void onInputFinish(String psw) {
        // Dismissed before the callback, so a listener that shows the dialog again (which clears
        // the grid) isn't undone by this dismiss.
        dismiss();
        if (resultListener != null) {
            resultListener.checkResult(StringUtils.md5(psw).toLowerCase());
        }
    }

    public interface PasswordCheckResult {
        void checkResult(String password);
    }

    public void setResultListener(PasswordCheckResult resultListener) {
        this.resultListener = resultListener;
    }

    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }
}
