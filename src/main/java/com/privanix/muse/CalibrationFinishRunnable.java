/*
 * Hides the calibration activity's progress dialog, opens MyDeviceActivity and finishes the
 * calibration activity so Back does not return to it.
 */
package com.privanix.muse;

import android.content.Intent;

class CalibrationFinishRunnable implements Runnable {
    final CalibrationActivity activity;

    CalibrationFinishRunnable(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog();
        Intent intent = new Intent(activity, MyDeviceActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
