/*
 * Guide overlay from R.layout.guide_moments with anchor 4 and fit 48; both offsets are zero, so no
 * shift is applied.
 */
package com.lannetix.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannetix.lannetix.R;

public class GuideMomentsStep implements com.guideview.Component {

	@Override
	public int getAnchor() {
		return 4;
	}

	@Override
	public View getView(LayoutInflater paramLayoutInflater) {
		// ClassCastException results if guide_moments does not have a RelativeLayout root.
		return (RelativeLayout) paramLayoutInflater.inflate(
				R.layout.guide_moments, null);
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
		return 0;
	}

}
