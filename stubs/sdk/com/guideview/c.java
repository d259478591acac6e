// Stand-in for GuideView (com.guideview, after binIoter's GuideView; not served by any registry): c is the obfuscated
// Guide. a(boolean) = setShouldCheckLocInWindow, a(Activity) = show: a dimmed layer over the activity with a hole around
// the target view and each step's view placed beside it; a tap on the layer dismisses it.
package com.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class c {
    private final d config;
    private boolean checkLocInWindow = true;
    private MaskView mask;

    c(d config) {
        this.config = config;
    }

    public void a(boolean shouldCheckLocInWindow) {
        this.checkLocInWindow = shouldCheckLocInWindow;
    }

    public void a(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity, targetRect(content));
        LayoutInflater inflater = activity.getLayoutInflater();
        float density = activity.getResources().getDisplayMetrics().density;
        for (b component : config.components) {
            View view = component.a(inflater);
            view.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.AT_MOST));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
            place(lp, component, view.getMeasuredWidth(), view.getMeasuredHeight(), mask.target, density);
            // The view lies whole on the screen.
            lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, content.getWidth() - view.getMeasuredWidth()));
            lp.topMargin = Math.max(0, Math.min(lp.topMargin, content.getHeight() - view.getMeasuredHeight()));
            mask.addView(view, lp);
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.a();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.b();
        }
    }

    private RectF targetRect(ViewGroup root) {
        View target = config.targetView;
        int[] loc = new int[2];
        int[] rootLoc = new int[2];
        if (checkLocInWindow) {
            target.getLocationInWindow(loc);
            root.getLocationInWindow(rootLoc);
        } else {
            target.getLocationOnScreen(loc);
            root.getLocationOnScreen(rootLoc);
        }
        float left = loc[0] - rootLoc[0];
        float top = loc[1] - rootLoc[1];
        return new RectF(left - config.padding - config.paddingLeft, top - config.padding - config.paddingTop,
                left + target.getWidth() + config.padding + config.paddingRight, top + target.getHeight() + config.padding);
    }

    private static void place(FrameLayout.LayoutParams lp, b component, int width, int height, RectF target, float density) {
        int x = (int) (component.c() * density);
        int y = (int) (component.d() * density);
        float left;
        float top;
        switch (component.a()) {
            case b.ANCHOR_LEFT:
                left = target.left - width;
                top = fit(component.b(), target.top, target.bottom, height);
                break;
            case b.ANCHOR_RIGHT:
                left = target.right;
                top = fit(component.b(), target.top, target.bottom, height);
                break;
            case b.ANCHOR_TOP:
                left = fit(component.b(), target.left, target.right, width);
                top = target.top - height;
                break;
            case b.ANCHOR_BOTTOM:
                left = fit(component.b(), target.left, target.right, width);
                top = target.bottom;
                break;
            default:
                left = target.centerX() - width / 2f;
                top = target.centerY() - height / 2f;
                break;
        }
        // The offsets move the view along its target, never away from it: it stays touching the target.
        lp.leftMargin = (int) Math.max(target.left - width, Math.min(left + x, target.right));
        lp.topMargin = (int) Math.max(target.top - height, Math.min(top + y, target.bottom));
    }

    private static float fit(int fitPosition, float start, float end, int size) {
        if (fitPosition == b.FIT_END) {
            return end - size;
        } else if (fitPosition == b.FIT_CENTER) {
            return (start + end - size) / 2f;
        }
        return start;
    }

    private class MaskView extends FrameLayout {
        final RectF target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (config.graphStyle == 1) {
                canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2f, paint);
            } else {
                canvas.drawRoundRect(target, config.corner, config.corner, paint);
            }
            paint.setXfermode(null);
            canvas.restoreToCount(layer);
        }
    }
}
