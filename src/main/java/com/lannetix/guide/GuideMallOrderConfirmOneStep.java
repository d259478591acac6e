/*
 * Gives the guide R.layout.guide_mall_order_confirm_1 as its view, with anchor 2, fit 32 and
 * offsets -120 on x and -20 on y.
 */
package com.lannetix.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannetix.lannetix.R;

public class GuideMallOrderConfirmOneStep implements com.guideview.Component {

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public View getView(LayoutInflater paramLayoutInflater) {
        // Throws ClassCastException unless the inflated root is a RelativeLayout; the null root
        // drops its layout_ attributes.
        return (RelativeLayout) paramLayoutInflater.inflate(
                R.layout.guide_mall_order_confirm_1, null);
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return -120;
    }

    @Override
    public int getYOffset() {
        return -20;
    }

}
