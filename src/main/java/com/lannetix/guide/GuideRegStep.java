/*
 * Guide overlay whose layout depends on the stage given at construction, while anchor 4, fit 32
 * and offsets 0 and -130 are the same for every stage.
 */
package com.lannetix.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannetix.lannetix.R;

public class GuideRegStep implements com.guideview.Component {
	/**
	 * The initial 1 is replaced by the only constructor's argument, so the stage always comes from
	 * the caller.
	 */
	private int stage = 1;

	public GuideRegStep(int stage) {
		this.stage = stage;
	}

	@Override
	public int getAnchor() {
		return 4;
	}

	@Override
	public View getView(LayoutInflater paramLayoutInflater) {
		// Only stage 1 selects guide_reg; any other value, including 0 or negatives, selects
		// guide_reg_next. Both roots must be RelativeLayouts, or the cast throws
		// ClassCastException.
		if (stage == 1) {
			return (RelativeLayout) paramLayoutInflater.inflate(
					R.layout.guide_reg, null);
		} else {
			return (RelativeLayout) paramLayoutInflater.inflate(
					R.layout.guide_reg_next, null);
		}

	}

	@Override
	public int getFitPosition() {
		return 32;
	}

	@Override
	public int getXOffset() {
		return 0;
	}

	@Override
	public int getYOffset() {
		return -130;
	}

}
