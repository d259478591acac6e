/*
 * Rotates a list of notices through a two-view TextSwitcher, writing the next notice into the
 * hidden child before switching. It reschedules itself on a Handler for as long as more than one
 * notice exists.
 */
package com.lannetix.view.homeview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lannetix.entity.HomeLogoData;

import java.util.ArrayList;

/**
 * 首页公告滚动条，每3秒切换一条公告
 */
public class TextSwitcherView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private ArrayList<HomeLogoData> notices = new ArrayList<>();
    /**
     * Starts at -1 so the first showNext lands on 0; with 3 notices the index runs 0, 1, 2, 0.
     */
    private int index = -1;
    private Handler handler = new Handler();
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public TextSwitcherView(Context context) {
        this(context, null);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    /**
     * 设置公告数据并开始滚动
     */
    public void getResource(ArrayList<HomeLogoData> notices) {
        // Keeps the caller's list itself rather than a copy; the pending switch is removed so one
        // from the old list does not also run.
        this.notices = notices;
        handler.removeCallbacks(next);
        index = -1;
        showNext();
    }

    @Override
    public void showNext() {
        if (notices == null || notices.size() == 0) {
            return;
        }
        index = (index + 1) % notices.size();
        ((TextView) getChildAt(1 - getDisplayedChild())).setText(notices.get(index).getContent());
        super.showNext();
        handler.removeCallbacks(next);
        if (notices.size() > 1) {
            handler.postDelayed(next, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}
