/*
 * ScrollView that forwards each scroll position change to one optional listener, giving both the
 * new and the previous offsets.
 */
package com.lannetix.view.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

@SuppressWarnings("unused")
public class ObservableScrollView extends ScrollView
{

    private OnScrollChangeListener scrollViewListener = null;

	public ObservableScrollView(Context context)
    {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after super, so the view's own scroll state is already updated. A null
        // listener just skips the callback.
        if (scrollViewListener != null)
        {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Holds a single listener, and a later call replaces the earlier one.
     */
    public void setScrollViewListener(OnScrollChangeListener scrollViewListener)
    {
        this.scrollViewListener = scrollViewListener;
    }

    public static interface OnScrollChangeListener
    {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
