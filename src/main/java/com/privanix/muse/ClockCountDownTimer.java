/*
 * On every tick, this countdown timer shows the current wall-clock time in the activity's hour,
 * minute and AM/PM text views. The remaining time is ignored, and finishing does nothing.
 */
package com.privanix.muse;

import android.os.CountDownTimer;

import com.privanix.muse.date.DateUtils;

class ClockCountDownTimer extends CountDownTimer {
    final SetWatchTimeActivity activity;

    ClockCountDownTimer(SetWatchTimeActivity setWatchTimeActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = setWatchTimeActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The output pattern hh:mm:a puts colons between all three fields, so a time such as
        // 03:07:PM splits into exactly three parts: 03, 07 and PM.
        String[] parts = DateUtils.convertFormat(DateUtils.now(), "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm:a").split(":");
        this.activity.tvHour.setText(parts[0]);
        this.activity.tvMin.setText(parts[1]);
        this.activity.tvAmPm.setText(parts[2]);
    }

    @Override
    public void onFinish() {
    }
}
