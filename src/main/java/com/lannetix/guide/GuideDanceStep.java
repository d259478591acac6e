package com.lannetix.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannetix.lannetix.R;

/**
 * Guide step for the dance screen; every value it hands to com.guideview.Component is a fixed constant.
 */
public class GuideDanceStep implements com.guideview.Component {

	@Override
	public int getAnchor() {
		return 2;
	}

	@Override
	public View getView(LayoutInflater paramLayoutInflater) {
		// Inflated with no parent, so the layout_ attributes on the XML root are ignored. The cast
		// fails if the root stops being a RelativeLayout.
		return (RelativeLayout) paramLayoutInflater.inflate(
				R.layout.guide_dance, null);
	}

	@Override
	public int getFitPosition() {
		return 48;
	}

	@Override
	public int getXOffset() {
		return 0;
	}

	@Override
	public int getYOffset() {
		return 240;
	}

}
