/*
 * Runnable that, when run, hides the calibration activity's progress dialog and does nothing else.
 */
package com.privanix.muse;

class CalibrationStartRunnable implements Runnable {
    final CalibrationActivity activity;

     CalibrationStartRunnable(CalibrationActivity calibrationActivity) {
        this.activity = calibrationActivity;
    }

    @Override
    public void run() {
        this.activity.hideProgressDialog();
    }
}
