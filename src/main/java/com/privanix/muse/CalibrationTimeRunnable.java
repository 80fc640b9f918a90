/*
 * Runnable that logs, then asks the calibration activity's BLE service to send its time command;
 * bleService must already be set on the activity.
 */
package com.privanix.muse;

import android.util.Log;

class CalibrationTimeRunnable implements Runnable {
    final CalibrationActivity activity;

     CalibrationTimeRunnable(CalibrationActivity calibrationActivity) {
        this.activity = calibrationActivity;
    }

    @Override
    public void run() {
        Log.d("text_calibration", "run: time CMD");
        this.activity.bleService.sendTimeCommand();
    }
}
