/*
 * Waits out a single countdown, then posts an EventBusMessageMall built from a fixed code and a
 * null payload on the default EventBus; ticks are ignored.
 */
package com.lannetix.school.browser;

import android.os.CountDownTimer;

import com.lannetix.entity.EventBusMessageMall;

import de.greenrobot.event.EventBus;

public class DelayedEventTimer extends CountDownTimer {

    public DelayedEventTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new EventBusMessageMall(926, null));
    }
}
