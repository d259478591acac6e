/*
 * A FrameLayout that implements Refreshable with fixed answers, so any container that checks those
 * methods treats it as supporting pull-to-refresh but never load-more.
 */
package com.lannetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lannetix.view.homeview.refreshview.Refreshable;

/**
 * 可刷新的FrameLayout，默认是可以下拉刷新的
 */
public class RefreshableFrameLayout extends FrameLayout implements Refreshable {

	public RefreshableFrameLayout(Context context) {
		super(context);
	}

	public RefreshableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RefreshableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean enableLoadMore() {
		// Constant for every instance; no attribute or setter changes either answer.
		return false;
	}

	@Override
	public boolean enablePullRefresh() {
		return true;
	}
}
