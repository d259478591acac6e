package com.lannetix.school.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The atlas description text: it scrolls its own text and hands the touches on to the pager below
 * it, so a swipe over the text turns the page.
 */
public class SchoolTextview extends AppCompatTextView {
    private ViewPager viewPager;

    public SchoolTextview(Context context) {
        super(context);
    }

    public SchoolTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a pager set, every touch from down to up goes to it first so it sees the whole
        // gesture. The text view then handles the same event as well.
        if (viewPager != null) {
            viewPager.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
