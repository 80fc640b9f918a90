/*
 * Runnable that hides the calibration activity's progress dialog, then finishes that activity.
 */
package com.privanix.muse;

class CalibrationFinishTask2 implements Runnable {
    final CalibrationActivity activity;

    CalibrationFinishTask2(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideProgressDialog();
        this.activity.finish();
    }
}
