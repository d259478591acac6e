/*
 * Handles touches on a TextView that holds clickable spans. A press finds the span under the
 * finger, then selects and highlights it; the release fires its onClick. A press elsewhere tints
 * the whole view and marks the touch for the TextView through isPassToTv. clickLinks and bgSpan
 * carry state from the down event to the up or cancel event, and every event is finally handed to
 * Touch.
 */
package com.lannetix.view.moments.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 评论文字的触摸处理：按在可点击的名字上时高亮并点击该名字，否则把点击交给TextView
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private int textViewBgColor;
    private int clickableSpanBgColor;
    private BackgroundColorSpan bgSpan;
    /**
     * Empty rather than null, so the up handler's length check works even if no down event was
     * seen.
     */
    private ClickableSpan[] clickLinks = new ClickableSpan[0];
    /**
     * Read by callers after a touch to decide whether the TextView should handle the click itself;
     * true when the press missed every span.
     */
    private boolean isPassToTv = true;

    public CircleMovementMethod(int clickableSpanBgColor, int textViewBgColor) {
        this.clickableSpanBgColor = clickableSpanBgColor;
        this.textViewBgColor = textViewBgColor;
    }

    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll, so a touch in a scrolled view maps to the right line and character offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Spans covering the touched character; when several overlap, only the first one
            // returned is used.
            clickLinks = buffer.getSpans(off, off, ClickableSpan.class);
            if (clickLinks.length > 0) {
                isPassToTv = false;
                Selection.setSelection(buffer, buffer.getSpanStart(clickLinks[0]), buffer.getSpanEnd(clickLinks[0]));
                bgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                // The highlight covers exactly the span's range and is removed again on release or
                // cancel.
                buffer.setSpan(bgSpan, buffer.getSpanStart(clickLinks[0]), buffer.getSpanEnd(clickLinks[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                isPassToTv = true;
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (clickLinks.length > 0) {
                // The click fires on release rather than on press, and only if the down event
                // found a span.
                clickLinks[0].onClick(widget);
                if (bgSpan != null) {
                    buffer.removeSpan(bgSpan);
                }
            }
            Selection.removeSelection(buffer);
            widget.setBackgroundResource(android.R.color.transparent);
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (bgSpan != null) {
                buffer.removeSpan(bgSpan);
            }
            widget.setBackgroundResource(android.R.color.transparent);
        }
        // Touch handles scrolling, and its return value becomes this method's result.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
