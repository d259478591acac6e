/*
 * Payment password dialog: it shows optional points and amount rows, takes a grid password, and
 * passes the MD5 hash of that password (in lowercase) to a listener. Callers set the listeners
 * first and then call one of the show overloads. Each overload stores money and inter, then calls
 * show(), which sets which rows are visible, clears the grid, opens the dialog and schedules a
 * click on the grid. Closing the dialog opens MallHomeActivity, and the back key posts an EventBus
 * message instead.
 */
package com.lannetix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.activity.RedPackageForgetPasswordActivity;
import com.lannetix.entity.EventBusMessageMall;
import com.lannetix.lannetix.BaseApplinaction;
import com.lannetix.lannetix.R;
import com.lannetix.mall.activity.MallHomeActivity;
import com.lannetix.utils.Arith;
import com.lannetix.utils.NumberUtils;
import com.lannetix.utils.StringUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import de.greenrobot.event.EventBus;

/**
 * 支付密码对话框
 */
public class ModulePayPasswordDialog extends Dialog implements View.OnClickListener ,GridPasswordView.OnPasswordChangedListener {

    /**
     * Kept so the dialog can start activities and load drawables; it must stay usable for as long
     * as the dialog is.
     */
    private Context context;

    private GridPasswordView pswView;

    private FrameLayout flInter;
    private FrameLayout flMoney;
    private View purseLine;

    private TextView closeDialog;
    private TextView tip;
    private TextView tvForget;
    private TextView tvPayTip;
    private TextView interTv;
    private TextView tip1;
    private TextView count;
    private TextView tip2;

    private TextView tvInter;
    private TextView tvAdd;
    private TextView tvMoney;

    private LinearLayout llPayInfo;
    private LinearLayout payChoose;

    /**
     * Gets only the hashed password. If it is null, a finished input is ignored.
     */
    private PasswordCheckResult resultListener;

    /**
     * Called only when the payment-choice row is clicked; the dialog does not change anything
     * itself in that case.
     */
    private View.OnClickListener backListener;

    // 延时点击密码框,使其获得焦点
    private Handler handler = new Handler(){
        // Every message gets the same click whatever its what value; show() is the only sender and
        // posts what 0.
        @Override
        public void handleMessage(Message msg) {
            pswView.performClick();
        }
    };

    public ModulePayPasswordDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Touches outside the dialog do not cancel it, so it closes only through the close view,
        // the back key or a caller's dismiss().
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_module_pay_pwd);

        // The decor view has a white background and no padding so the layout fills the window edge
        // to edge.
        win.getDecorView().setBackgroundColor(Color.WHITE);
        win.getDecorView().setPadding(0, 0, 0, 0);

        closeDialog = (TextView) findViewById(R.id.close_dialog);
        tip = (TextView) findViewById(R.id.tip);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        tvPayTip = (TextView) findViewById(R.id.tv_pay_tip);
        interTv = (TextView) findViewById(R.id.inter);
        tip1 = (TextView) findViewById(R.id.tip1);
        count = (TextView) findViewById(R.id.count);
        tip2 = (TextView) findViewById(R.id.tip2);

        llPayInfo = (LinearLayout) findViewById(R.id.ll_pay_info);
        tvInter = (TextView) findViewById(R.id.tv_inter);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvMoney = (TextView) findViewById(R.id.tv_money);

        purseLine = (View) findViewById(R.id.purse_line);

        pswView = (GridPasswordView) findViewById(R.id.pswView);
        payChoose = (LinearLayout) findViewById(R.id.ll_pay_choose);

        flInter = (FrameLayout) findViewById(R.id.fl_inter);
        flMoney = (FrameLayout) findViewById(R.id.fl_money);

        payChoose.setOnClickListener(this);
        closeDialog.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        pswView.setOnPasswordChangedListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == closeDialog){

            // The activity is started before dismiss() runs, while the context is still in use.
            context.startActivity(new Intent(context, MallHomeActivity.class).putExtra("position",3).putExtra("subPosition",1));
            dismiss();
        }else if (v == payChoose){

            if (backListener != null){

                backListener.onClick(v);
            }
        }else if (v == tvForget){

            context.startActivity(new Intent(context, RedPackageForgetPasswordActivity.class).putExtra("forgetType",1));
        }
    }

    /**
     * Both default to -1, so calling show() directly before setting them hides both the points
     * rows and the amount rows.
     */
    public int money = -1;
    public int inter = -1;

    @Override
    public void show () {

        // Zero and negative values count as absent; for example, inter 0 hides the points label,
        // the plus sign and the points frame.
        if(inter <= 0){

            tvInter.setVisibility(View.GONE);
            tvAdd.setVisibility(View.GONE);
            flInter.setVisibility(View.GONE);
        }else {
            tvInter.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.VISIBLE);
            flInter.setVisibility(View.VISIBLE);
            interTv.setText(inter + "");
        }

        if(money <= 0){
            flMoney.setVisibility(View.GONE);
            purseLine.setVisibility(View.GONE);
            // The payment-choice row is shown or hidden along with the amount, which overrides any
            // hidePurse setting made earlier.
            payChoose.setVisibility(View.GONE);
        }else {
            flMoney.setVisibility(View.VISIBLE);
            purseLine.setVisibility(View.VISIBLE);
            payChoose.setVisibility(View.VISIBLE);

           try {
               // The stored integer is divided by 100 and shown to two places, so money 1234
               // becomes 12.34.
               double mon = Arith.div(1.0f * money,100.0);
               count.setText(NumberUtils.keepPrecision(mon,2) + "");
           }catch (NumberFormatException n){
               // If formatting throws, the raw integer is shown instead of a blank field.
               count.setText(money + "");
           }

        }

        // The grid is cleared on every show, so a reopened dialog never keeps digits from an
        // earlier attempt.
        pswView.clearPassword();

        // If the context check fails, the views are still updated, but the dialog is not shown and
        // no focus message is sent.
        if (BaseApplinaction.isValidContext(context)) {

            super.show();
            // The 200 ms delay lets the window attach before the grid is clicked.
            handler.sendEmptyMessageDelayed(0,200);
        }
    }

    public void show(int money, int inter,String payTip){

        tvPayTip.setText(payTip);

        // Passes hidePurse false, so the purse line and choice row follow money alone.
        show(money, inter,false,payTip);
    }

    public void show(int money, int inter,boolean hidePurse,String payTip){

        tvPayTip.setText(payTip);

        show(money, inter,hidePurse);
    }

    public void show(int money){

        pswView.clearPassword();

        this.money = money;
        // Resets inter so that points from an earlier call do not appear when only an amount is
        // given.
        this.inter = -1;

        show();
    }

    public void show(int money, int inter,boolean hidePurse){

        this.inter = inter;
        this.money = money;

        pswView.clearPassword();

        // This hiding is applied before show(), but show() sets the row visible again whenever
        // money > 0.
        if(hidePurse){

            purseLine.setVisibility(View.GONE);
            payChoose.setVisibility(View.GONE);
        }else {

            purseLine.setVisibility(View.VISIBLE);
            payChoose.setVisibility(View.VISIBLE);
        }

        show();

        // The hiding is applied again after show() so that hidePurse wins; with money 500 and
        // hidePurse true the row ends up GONE.
        if(hidePurse){

            purseLine.setVisibility(View.GONE);
            payChoose.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChanged(String psw) {
    }

    @Override
    public void onInputFinish(String psw) {
        if (resultListener != null){
            // Fires once the grid is full; only the lowercase hex digest is passed on, never the
            // plain digits.
            resultListener.checkResult(StringUtils.md5(psw).toLowerCase());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        // A repeat count of 0 means holding the key acts only once. The event is consumed, so
        // super never sees a back key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            dismiss();
            // The dismiss runs first, then the event with code 927 is posted so subscribers can
            // react to the back press.
            EventBus.getDefault().post(new EventBusMessageMall(927,null));
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    public interface PasswordCheckResult{
        public void checkResult(String psw);
    }

    public void setResultListener(PasswordCheckResult resultListener) {
        this.resultListener = resultListener;
    }

    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    /**
     * 设置支付类型
     *
     * @param type
     */
    public void setBackground(int type){
        // Only 1 chooses the first icon and label; every other value, including 0 or a negative
        // one, falls through to the second.
        if (type == 1) {

            Drawable drawable = context.getResources().getDrawable(R.mipmap.hb_zf_wx);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvMoney.setText("微信");
            //设置图片在文字的左边
            tvMoney.setCompoundDrawables(drawable, null, null, null);
        }else {

            Drawable drawable = context.getResources().getDrawable(R.mipmap.img_rmb_icon);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvMoney.setText("零钱");
            //设置图片在文字的左边
            tvMoney.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
