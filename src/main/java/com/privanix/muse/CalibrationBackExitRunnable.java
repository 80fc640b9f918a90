/*
 * Ends the calibration screen: run first calls hideProgressDialog and only then finish, so the
 * progress dialog is gone before the activity closes.
 */
package com.privanix.muse;

/**
 * Leaves calibration after Back: stopCalibration has had its 3.5 s to send the stop, time and date
 * commands, so the progress dialog goes and the screen closes.
 */
class CalibrationBackExitRunnable implements Runnable {
    final CalibrationActivity activity;

    CalibrationBackExitRunnable(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog();
        activity.finish();
    }
}
