/*
 * Shows a top-anchored, full-width sign-in dialog over an Activity. Building it inflates the
 * layout, sends the close, rule, sign and gift-box clicks to one handler, starts the gift-box
 * frame animation and shows the window at once. The gift box and rule views dismiss this dialog
 * and open another one. The sign button plays a score animation on the first day cell and stacks a
 * success dialog on top.
 */
package com.lannetix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;

/***
 * 签到
 */
public class MyIntegralSignDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept as an Activity, not a plain Context, because intiWindown needs its WindowManager to
     * read the screen width.
     */
    private Activity mContext;//上下文对象
    private LayoutInflater inflater;
    private View contentView;
    private LinearLayout background;
    private ImageView Close,Lipinhe;
    private TextView Rule,SignBtn;
    private AnimationDrawable animationDrawable;
    /**
     * Loaded once in inti and restarted on every sign click; when it ends, anim_one is hidden
     * again.
     */
    private Animation Add_anim_One;//加分动画
    /**
     * Of these nine day cells, only sign_day_one is changed here: it gets the selected background
     * when signing.
     */
    private TextView sign_day_one,sign_day_two,sign_day_three,sign_day_four,sign_day_five,sign_day_six,sign_day_seven,sign_day_eight,sign_day_nine;
    private TextView anim_one;
    private GiftBoxDialog giftBoxDialog;
    private SignSuccessDialog signSuccessDialog;
    private SignRuleDialog ruleDialog;

    /**
     * Rebuilt on each gift-box click and handed to GiftBoxDialog.
     */
    private Bundle bundle;

    /**
     * Building the dialog also shows it, because inti ends by calling intiWindown, which calls
     * show().
     */
    public MyIntegralSignDialog(Activity context) {
        super(context);
        this.mContext = context;
        inti();
    }


    //初始化加分动画
    private void initAddAnim(){

        // Made visible before starting so the animation can be seen; the highlight set on the cell
        // below stays after the text is hidden again.
        anim_one.setVisibility(View.VISIBLE);
        anim_one.startAnimation(Add_anim_One);
        sign_day_one.setBackgroundResource(R.drawable.jifen_qianbi_xuanzhong);
        // Each click sets the listener again, which replaces the earlier one rather than adding a
        // second.
        Add_anim_One.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                anim_one.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 初始化控件
     */
    private void inti(){
        // 去掉默认title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // The layout is inflated without a parent, so its root layout_ attributes are not applied;
        // the window size is set in intiWindown instead.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_integral_sign, null);
        background = (LinearLayout)contentView.findViewById(R.id.dialog_integral_sign_back);
        Close=(ImageView)contentView.findViewById(R.id.dailog_jifen_close);
        Lipinhe=(ImageView)contentView.findViewById(R.id.dialog_jifen_lipinhe);

        // 礼盒闪动
        Lipinhe.setImageResource(R.drawable.dialog_lipinhe_anim);
        // This cast works only while dialog_lipinhe_anim is an animation-list drawable; otherwise
        // it throws ClassCastException.
        animationDrawable = (AnimationDrawable)Lipinhe.getDrawable();
        animationDrawable.start();

        Rule=(TextView)contentView.findViewById(R.id.dialog_qiandao_rule);
        //连续签到天数部分
        sign_day_one=(TextView)contentView.findViewById(R.id.sign_day_one);
        sign_day_two=(TextView)contentView.findViewById(R.id.sign_day_two);
        sign_day_three=(TextView)contentView.findViewById(R.id.sign_day_three);
        sign_day_four=(TextView)contentView.findViewById(R.id.sign_day_four);
        sign_day_five=(TextView)contentView.findViewById(R.id.sign_day_five);
        sign_day_six=(TextView)contentView.findViewById(R.id.sign_day_six);
        sign_day_seven=(TextView)contentView.findViewById(R.id.sign_day_seven);
        sign_day_eight=(TextView)contentView.findViewById(R.id.sign_day_eight);
        sign_day_nine=(TextView)contentView.findViewById(R.id.sign_day_nine);
        anim_one=(TextView)contentView.findViewById(R.id.dialog_enter_anim_one);
        Add_anim_One= AnimationUtils.loadAnimation(mContext, R.anim.addone_anim);
        SignBtn=(TextView)contentView.findViewById(R.id.dialog_qiandao_button);
        Close.setOnClickListener(this);
        Rule.setOnClickListener(this);
        SignBtn.setOnClickListener(this);
        Lipinhe.setOnClickListener(this);
        // Window setup, including show(), runs before this dialog's own setContentView below, and
        // intiWindown already puts contentView into the window itself.
        intiWindown();
        setContentView(contentView);

    }
    private void intiWindown() {
        // 在构造方法里设置window属性
        setCanceledOnTouchOutside(false);// 设置点击Dialog外部区域不关闭Dialog

        // 通过Window对象,设置布局的大小
        Window window = this.getWindow();
        // Pins the dialog to the top edge with zero offset, full width and a height that follows
        // the content.
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the edited params to the window before it is shown.
        onWindowAttributesChanged(wl);
        setCanceledOnTouchOutside(false);
        // 先show出来,再设置window参数
        show();

        // After show(), the width is replaced with the display width in pixels, e.g. 1080 on a
        // 1080-pixel-wide screen, in place of MATCH_PARENT.
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = w;

        getWindow().setAttributes(wmlp);

        if (null != contentView) {
            window.setContentView(contentView);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; any other id does nothing.
        switch(v.getId()){
            case R.id.dailog_jifen_close:   //关闭签到
                this.dismiss();
                break;
            case R.id.dialog_jifen_lipinhe:   //礼物盒

                // FLAG is passed as the string "1" for GiftBoxDialog to read, and this dialog
                // closes before the gift box opens.
                bundle=new Bundle();
                bundle.putString("FLAG","1");
                giftBoxDialog=new GiftBoxDialog(mContext,bundle);
                this.dismiss();
                giftBoxDialog.show();
                break;
            case R.id.dialog_qiandao_button:    //签到按钮
                // This dialog stays open: the score animation plays on it while the success dialog
                // is shown above.
                initAddAnim();  //加分动画
                signSuccessDialog=new SignSuccessDialog(mContext);
                signSuccessDialog.show();

                break;
            case R.id.dialog_qiandao_rule:   //签到规则
                // Like the gift box, the rule dialog replaces this one rather than stacking on top
                // of it.
                ruleDialog=new SignRuleDialog(mContext);
                this.dismiss();
                ruleDialog.show();
                break;
        }
    }
}
