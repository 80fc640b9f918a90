package com.privanix.muse;

import android.os.CountDownTimer;

/**
 * Acts purely as a timeout: ticks do nothing, and finishing only hides the loading overlay.
 */
class SmartAlarmCountDownTimer extends CountDownTimer {
    final SmartAlarmActivity activity;

    SmartAlarmCountDownTimer(SmartAlarmActivity smartAlarmActivity, long j, long j2) {
        super(j, j2);
        activity = smartAlarmActivity;
    }

    @Override
    public void onFinish() {
        activity.loadingHelper.hide();
    }

    @Override
    public void onTick(long j) {
    }
}
