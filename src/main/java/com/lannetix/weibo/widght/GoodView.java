/*
 * Floats a short text label, such as the "+1" of a like, upward from an anchor view while fading
 * it out over 800 ms, then closes itself. Call setTextInfo first to fill in the label, then call
 * show. A show that arrives while the label is still animating is ignored, so rapid taps never
 * stack popups.
 */
package com.lannetix.weibo.widght;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞时在按钮上方飘出的 "+1"
 */
public class GoodView extends PopupWindow {

    private TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A colour of 0 gives a fully transparent background. Because the popup is not touchable,
        // taps pass through to the views beneath.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(false);
    }

    public void setTextInfo(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
    }

    public void show(View v) {
        // The popup stays showing until onAnimationEnd dismisses it, so a call made during those
        // 800 ms returns here.
        if (isShowing()) {
            return;
        }
        // For an anchor 100×40 px, the popup is shifted 50 px right and 80 px up from its
        // drop-down spot below the anchor, which puts its top about 40 px above the anchor's top.
        showAsDropDown(v, v.getWidth() / 2, -v.getHeight() * 2);
        // Passing true makes both animations share one interpolator. The 800 ms duration set on
        // the group applies to both children.
        AnimationSet set = new AnimationSet(true);
        // The label rises by the anchor's height while its alpha fades from fully opaque to
        // invisible.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -v.getHeight()));
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.setDuration(800);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing at the end resets isShowing, which is what lets the next show() go
                // through.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(set);
    }
}
