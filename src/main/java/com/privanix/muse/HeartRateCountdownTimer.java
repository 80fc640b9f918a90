/*
 * Countdown timer driving the heart rate screen's timer label. While more than 15 seconds remain,
 * each tick shows a detecting message; after that it shows the seconds left. On finish it sets the
 * label to 0s and leaves through the activity's onBackPressed, which returns the last reading.
 */
package com.privanix.muse;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

public final class HeartRateCountdownTimer extends CountDownTimer {
    final HeartRateMonitorActivity activity;

    HeartRateCountdownTimer(HeartRateMonitorActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With the 20000 ms timer the activity builds, about the first 5 seconds show the
        // detecting text.
        if (millisUntilFinished > 15000) {
            TextView tvActivityHeartRateMonitorTimer = (TextView) activity.getCachedView(R.id.tv_activity_heart_rate_monitor_timer);
            tvActivityHeartRateMonitorTimer.setText("Detecting\nHeart Rate");
        } else {
            TextView tvActivityHeartRateMonitorTimer = (TextView) activity.getCachedView(R.id.tv_activity_heart_rate_monitor_timer);
            // Integer division truncates, so 14500 ms remaining shows "14s left".
            tvActivityHeartRateMonitorTimer.setText("Measuring\n" + millisUntilFinished / 1000 + "s left");
        }
        Log.d("heart_rate_kt", "Measuring: " + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        Log.d("heart_rate_kt", "Measuring: Finished");
        TextView tvActivityHeartRateMonitorTimer = (TextView) activity.getCachedView(R.id.tv_activity_heart_rate_monitor_timer);
        tvActivityHeartRateMonitorTimer.setText("Measuring\n0s left");
        // Ending through onBackPressed makes a finished measurement set the same result as
        // pressing Back.
        activity.onBackPressed();
    }
}
