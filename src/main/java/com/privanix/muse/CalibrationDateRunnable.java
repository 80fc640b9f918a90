/*
 * Runnable that asks the calibration activity's BLE service to send the current date and time,
 * then sets isDateTimeUpdated to true in devicePreferences to record that this was done.
 */
package com.privanix.muse;

import android.content.Context;
import android.util.Log;

class CalibrationDateRunnable implements Runnable {
    final CalibrationActivity activity;

     CalibrationDateRunnable(CalibrationActivity calibrationActivity) {
        this.activity = calibrationActivity;
    }

    @Override
    public void run() {
        Log.d("text_calibration", "run: date CMD");
        this.activity.bleService.sendCurrentDateTime();
        this.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isDateTimeUpdated", true).apply();
    }
}
