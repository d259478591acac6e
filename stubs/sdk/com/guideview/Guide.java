// Stand-in for GuideView (com.guideview, after binIoter's GuideView; not served by any registry): Guide. show puts a
// dimmed layer over the activity with a hole around the target view and each step's view placed beside it; a tap on the
// layer dismisses it.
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
import android.widget.TextView;

public class Guide {
    private final GuideBuilder config;
    private boolean checkLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.checkLocInWindow = shouldCheckLocInWindow;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity, targetRect(content));
        LayoutInflater inflater = activity.getLayoutInflater();
        float density = activity.getResources().getDisplayMetrics().density;
        for (Component component : config.components) {
            View view = component.getView(inflater);
            view.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.AT_MOST));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
            RectF at = place(component, view.getMeasuredWidth(), view.getMeasuredHeight(), mask.hole(), density,
                    content.getWidth(), content.getHeight());
            lp.leftMargin = (int) at.left;
            lp.topMargin = (int) at.top;
            mask.addView(view, lp);
        }
        // Any tap anywhere on the mask dismisses it, whatever setOutsideTouchable was given,
        // unlike GuideView, where that setting governs touches outside the target.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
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
            config.listener.onDismiss();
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

    /**
     * Where the view goes: beside the hole on the step's side, its offsets sliding it along the hole (or away
     * from it, never into it), whole on the screen. Where that covers the hole, it goes the first other way beside
     * the hole that doesn't (its own side, below, above, the other side).
     */
    private static RectF place(Component component, int width, int height, RectF hole, float density, int screenW, int screenH) {
        // GuideView places a component only by its anchor, fit and offset; the clamping to the
        // screen and the search for a side that clears the hole are this stub's own.
        int side = component.getAnchor();
        RectF at = beside(side, component.getFitPosition(), width, height, hole, (int) (component.getXOffset() * density),
                (int) (component.getYOffset() * density), screenW, screenH);
        if (side == Component.ANCHOR_OVER || !RectF.intersects(at, hole)) {
            return at;
        }
        int[] sides = {side, Component.ANCHOR_BOTTOM, Component.ANCHOR_TOP, side == Component.ANCHOR_RIGHT ? Component.ANCHOR_LEFT : Component.ANCHOR_RIGHT};
        int[] fits = {Component.FIT_CENTER, Component.FIT_START, Component.FIT_END};
        for (int other : sides) {
            for (int fit : fits) {
                RectF there = beside(other, fit, width, height, hole, 0, 0, screenW, screenH);
                if (!RectF.intersects(there, hole)) {
                    return there;
                }
            }
        }
        return at;
    }

    private static RectF beside(int side, int fitPosition, int width, int height, RectF hole, int x, int y, int screenW, int screenH) {
        float left;
        float top;
        switch (side) {
            case Component.ANCHOR_LEFT:
                left = hole.left - width + Math.min(x, 0);
                top = along(fit(fitPosition, hole.top, hole.bottom, height) + y, hole.top, hole.bottom, height);
                break;
            case Component.ANCHOR_RIGHT:
                left = hole.right + Math.max(x, 0);
                top = along(fit(fitPosition, hole.top, hole.bottom, height) + y, hole.top, hole.bottom, height);
                break;
            case Component.ANCHOR_TOP:
                left = along(fit(fitPosition, hole.left, hole.right, width) + x, hole.left, hole.right, width);
                top = hole.top - height + Math.min(y, 0);
                break;
            case Component.ANCHOR_BOTTOM:
                left = along(fit(fitPosition, hole.left, hole.right, width) + x, hole.left, hole.right, width);
                top = hole.bottom + Math.max(y, 0);
                break;
            default:
                left = hole.centerX() - width / 2f + x;
                top = hole.centerY() - height / 2f + y;
                break;
        }
        left = Math.max(0, Math.min(left, screenW - width));
        top = Math.max(0, Math.min(top, screenH - height));
        return new RectF(left, top, left + width, top + height);
    }

    /** Keeps a view slid along the hole still beside it: it overlaps the hole's span by at least half its own size or all of the hole's. */
    private static float along(float start, float holeStart, float holeEnd, int size) {
        float reach = Math.min(size / 2f, holeEnd - holeStart);
        return Math.max(holeStart + reach - size, Math.min(start, holeEnd - reach));
    }

    private static float fit(int fitPosition, float start, float end, int size) {
        if (fitPosition == Component.FIT_END) {
            return end - size;
        } else if (fitPosition == Component.FIT_CENTER) {
            return (start + end - size) / 2f;
        }
        return start;
    }

    private class MaskView extends FrameLayout {
        final RectF target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint backdrop = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
        }

        /** The part left clear: the target's rectangle, or the square around the circle drawn over it. */
        RectF hole() {
            if (config.graphStyle != 1) {
                return target;
            }
            float r = Math.max(target.width(), target.height()) / 2f;
            return new RectF(target.centerX() - r, target.centerY() - r, target.centerX() + r, target.centerY() + r);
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
            // Each step's view reads over whatever of the screen lies under it.
            backdrop.setColor(Color.argb(200, 0, 0, 0));
            float round = 6 * getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                drawBackdrops(canvas, getChildAt(i), getChildAt(i).getLeft(), getChildAt(i).getTop(), round);
            }
        }

        /** A dark rounded box behind each text of a step's view. */
        private void drawBackdrops(Canvas canvas, View v, float left, float top, float round) {
            if (v instanceof TextView) {
                canvas.drawRoundRect(new RectF(left, top, left + v.getWidth(), top + v.getHeight()), round, round, backdrop);
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View child = ((ViewGroup) v).getChildAt(i);
                    drawBackdrops(canvas, child, left + child.getLeft(), top + child.getTop(), round);
                }
            }
        }
    }
}
