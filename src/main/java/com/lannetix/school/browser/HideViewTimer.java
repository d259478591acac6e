/*
 * Hides one of two layouts with View.GONE once the countdown ends: the RelativeLayout when mode is
 * 1, and the LinearLayout for any other mode.
 */
package com.lannetix.school.browser;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class HideViewTimer extends CountDownTimer {

    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    private int mode =0;

    /**
     * Only the layout chosen by mode is touched in onFinish, so the other one may be passed as
     * null.
     */
    public HideViewTimer(long millisInFuture, long countDownInterval, LinearLayout linearLayout, int mode,RelativeLayout r1) {
        super(millisInFuture, countDownInterval);
        this.linearLayout = linearLayout;
        this.mode = mode;
        this.relativeLayout = r1;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if (mode == 1) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        cancel();
    }


}
