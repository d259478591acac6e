/*
 * Returns constants for a guide overlay built from R.layout.guide_drfit_purse: anchor 4, fit 16, x
 * offset -268 and y offset 0.
 */
package com.lannetix.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.lannetix.lannetix.R;

public class GuideDriftPurseStep implements com.guideview.Component {

	@Override
	public int getAnchor() {
		return 4;
	}

	@Override
	public View getView(LayoutInflater paramLayoutInflater) {
		// Null root: the XML root's layout_ attributes are not turned into LayoutParams.
		return paramLayoutInflater.inflate(
				R.layout.guide_drfit_purse, null);
	}

	@Override
	public int getFitPosition() {
		return 16;
	}

	@Override
	public int getXOffset() {
		return -268;
	}

	@Override
	public int getYOffset() {
		return 0;
	}

}
