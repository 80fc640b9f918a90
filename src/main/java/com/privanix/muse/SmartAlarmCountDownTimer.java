/*
 * Timer for SmartAlarmActivity that does nothing on each tick and hides the activity's
 * loadingHelper when the full duration elapses. If cancel() is called first, this timer never
 * hides it.
 */
package com.privanix.muse;

import android.os.CountDownTimer;

class SmartAlarmCountDownTimer extends CountDownTimer {
    final SmartAlarmActivity activity;

    SmartAlarmCountDownTimer(SmartAlarmActivity smartAlarmActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = smartAlarmActivity;
    }

    @Override
    public void onFinish() {
        activity.loadingHelper.hide();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
