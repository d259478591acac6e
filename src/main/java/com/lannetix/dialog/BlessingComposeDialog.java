/*
 * Plays the five-blessing compose animation in a dimmed dialog that cannot be cancelled. While the
 * dialog is idle, two light images rotate in opposite directions. Clicking compose needs an
 * actionListener and an animator that has not started; it hides the tips, the lights and the close
 * button, swaps in lit card images and runs a 6700 ms ValueAnimator. That animator's update
 * callback shrinks the five cards one after another. When it ends and a finishListener is set, the
 * dialog dismisses and then notifies it. dismiss() cancels all three animations.
 */
package com.lannetix.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.lannetix.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * 福禄寿喜财合成Dialog
 */

public class BlessingComposeDialog extends Dialog implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener{

    /**
     * Called right after the compose animation has started, not when it ends.
     */
    public interface ComposeActionListener{
        void onComposeClick();
    }

    /**
     * Called after the dialog has dismissed itself at the end of the progress animation.
     */
    public interface ComposeFinishListener{
        void onAnimationFinished();
    }

    private RotateAnimation leftRotation, rightRotation;
    private ValueAnimator progressAnimator;
    private ImageView fuImage, luImage, shouImage, xiImage, caiImage, leftLight, rightLight,composeButton, closeButton;
    private RelativeLayout buttonLayout;
    private TextView tip1Text, tip2Text;
    private Context context;
    private ComposeActionListener actionListener;
    private ComposeFinishListener finishListener;

    public BlessingComposeDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context mContext) {
        context = mContext;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setDimAmount(0.9F);//设置背景灰度为0.9
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);//清除窗口背景色，让其完全透明
        setContentView(R.layout.dialog_blessing_compose);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setupAnimations();
        bindViews();
    }

    private void setupAnimations() {
        // Both pivots are the view's centre; with INFINITE repeats in REVERSE mode each light
        // turns a full circle in 3000 ms, then turns back, and keeps doing so.
        leftRotation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rightRotation = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        leftRotation.setDuration(3000);
        rightRotation.setDuration(3000);
        leftRotation.setRepeatCount(Animation.INFINITE);
        rightRotation.setRepeatCount(Animation.INFINITE);
        leftRotation.setInterpolator(new LinearInterpolator());
        rightRotation.setInterpolator(new LinearInterpolator());
        leftRotation.setRepeatMode(Animation.REVERSE);
        rightRotation.setRepeatMode(Animation.REVERSE);

        // Running 0 to 6700 over 6700 ms with a linear interpolator makes the animated value equal
        // to the elapsed milliseconds, which onAnimationUpdate uses as its timeline.
        progressAnimator = ValueAnimator.ofInt(0, 6700);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(6700);
        progressAnimator.addUpdateListener(this);
    }

    private void bindViews() {
        tip1Text = (TextView) findViewById(R.id.tv_tip1);
        tip2Text = (TextView) findViewById(R.id.tv_tip2);
        fuImage = (ImageView) findViewById(R.id.img_fu);
        luImage = (ImageView) findViewById(R.id.img_lu);
        shouImage = (ImageView) findViewById(R.id.img_shou);
        xiImage = (ImageView) findViewById(R.id.img_xi);
        caiImage = (ImageView) findViewById(R.id.img_cai);
        buttonLayout = (RelativeLayout) findViewById(R.id.rl_btn);
        leftLight = (ImageView) findViewById(R.id.img_light_left);
        rightLight = (ImageView) findViewById(R.id.img_light_right);
        composeButton = (ImageView) findViewById(R.id.img_btn);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        composeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The lights start turning when the dialog is built, before it is shown.
        leftLight.startAnimation(leftRotation);
        rightLight.startAnimation(rightRotation);
    }

    /**
     * Public, so callers can start it without the click guard in onClick; calling it again
     * restarts the animator from zero.
     */
    public void playComposeAnimation() {
        tip1Text.setVisibility(View.INVISIBLE);
        tip2Text.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        leftLight.setVisibility(View.GONE);
        rightLight.setVisibility(View.GONE);
        fuImage.setImageResource(R.mipmap.blessing_compose_light_fu);
        luImage.setImageResource(R.mipmap.blessing_compose_light_lu);
        shouImage.setImageResource(R.mipmap.blessing_compose_light_shou);
        xiImage.setImageResource(R.mipmap.blessing_compose_light_xi);
        caiImage.setImageResource(R.mipmap.blessing_compose_light_cai);

        if (leftRotation != null) {
            leftRotation.cancel();
        }
        if (rightRotation != null) {
            rightRotation.cancel();
        }
        // removeAllListeners drops earlier end listeners only; the update listener added in
        // setupAnimations stays, so the card scaling still runs.
        progressAnimator.removeAllListeners();
        progressAnimator.start();
        // Any earlier end listener is removed and a new one is added on each call, after start().
        // dismiss() also cancels the animator, and cancel fires onAnimationEnd, so
        // a finishListener can be reached from that path too.
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Without a finishListener the dialog stays open after the animation, showing the
                // shrunken cards.
                if (finishListener != null){
                    dismiss();
                    finishListener.onAnimationFinished();
                }
            }
        });
    }

    public void setActionListener(ComposeActionListener actionListener) {
        this.actionListener = actionListener;
    }
    public void setFinishListener(ComposeFinishListener finishListener) {
        this.finishListener = finishListener;
    }
    @Override
    public void onClick(View view) {
        if (view == composeButton){
            // isStarted() stays true while the animator runs, so repeat taps during the animation
            // are ignored.
            if (actionListener != null && !progressAnimator.isStarted()){
                playComposeAnimation();
                actionListener.onComposeClick();
            }
        }else {
            // Any other click, which can only be the close button, closes the dialog and stops the
            // animations.
            dismiss();
        }
    }

    public void setTip2Text(String text) {
        tip2Text.setText(text);
    }

    @Override
    public void dismiss() {
        if (leftRotation != null) {
            leftRotation.cancel();
        }
        if (rightRotation != null) {
            rightRotation.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int time = (int) valueAnimator.getAnimatedValue();
        if (time <= 1500) {
            ViewHelper.setScaleX(fuImage, 1 - time * 1.0f / 1500);
            ViewHelper.setScaleY(fuImage, 1 - time * 1.0f / 1500);
        }
        if (time <= 2600 && time >= 1300) {
            ViewHelper.setScaleX(luImage, 1 - (time - 1500 + 200) * 1.0f / 1500);
            ViewHelper.setScaleY(luImage, 1 - (time - 1500 + 200) * 1.0f / 1500);
        }
        if (time <= 3900 && time >= 2600) {
            ViewHelper.setScaleX(shouImage, 1 - (time - 3000 + 400) * 1.0f / 1500);
            ViewHelper.setScaleY(shouImage, 1 - (time - 3000 + 400) * 1.0f / 1500);
        }
        if (time <= 5200 && time >= 3900) {
            ViewHelper.setScaleX(xiImage, 1 - (time - 4500 + 600) * 1.0f / 1500);
            ViewHelper.setScaleY(xiImage, 1 - (time - 4500 + 600) * 1.0f / 1500);
        }
        if (time <= 6500 && time >= 5200) {
            ViewHelper.setScaleX(caiImage, 1 - (time - 6000 + 800) * 1.0f / 1500);
            ViewHelper.setScaleY(caiImage, 1 - (time - 6000 + 800) * 1.0f / 1500);
        }
    }
}
