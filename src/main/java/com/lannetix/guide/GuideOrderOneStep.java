/*
 * Guide overlay from R.layout.guide_order_one: anchor 4, fit 32, y offset 18 as in the other order
 * steps, and x offset 76.
 */
package com.lannetix.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.lannetix.lannetix.R;

public class GuideOrderOneStep implements com.guideview.Component {

	@Override
	public int getAnchor() {
		return 4;
	}

	@Override
	public View getView(LayoutInflater paramLayoutInflater) {
		// Null root: the caller attaches the returned view.
		return paramLayoutInflater.inflate(
				R.layout.guide_order_one, null);
	}

	@Override
	public int getFitPosition() {
		return 32;
	}

	@Override
	public int getXOffset() {
		return 76;
	}

	@Override
	public int getYOffset() {
		return 18;
	}

}
