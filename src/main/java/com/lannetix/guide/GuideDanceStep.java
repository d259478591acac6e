package com.lannetix.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannetix.lannetix.R;

/**
 * Guide step for the dance screen; every value it hands to com.guideview.b is a fixed constant.
 */
public class GuideDanceStep implements com.guideview.b {

	@Override
	public int a() {
		return 2;
	}

	@Override
	public View a(LayoutInflater paramLayoutInflater) {
		// Inflated with no parent, so the layout_ attributes on the XML root are ignored. The cast
		// fails if the root stops being a RelativeLayout.
		return (RelativeLayout) paramLayoutInflater.inflate(
				R.layout.guide_dance, null);
	}

	@Override
	public int b() {
		return 48;
	}

	@Override
	public int c() {
		return 0;
	}

	@Override
	public int d() {
		return 240;
	}

}
