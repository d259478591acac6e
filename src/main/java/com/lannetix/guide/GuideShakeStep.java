/*
 * Guide overlay from R.layout.guide_shake with anchor 2, fit 32, no x offset and the largest y
 * offset here, 350.
 */
package com.lannetix.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lannetix.lannetix.R;

public class GuideShakeStep implements com.guideview.Component {

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public View getView(LayoutInflater paramLayoutInflater) {
        // The guide_shake root must be a LinearLayout, or ClassCastException is thrown; callers
        // still get a plain View.
        return (LinearLayout) paramLayoutInflater.inflate(
                R.layout.guide_shake, null);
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
        return 350;
    }

}
