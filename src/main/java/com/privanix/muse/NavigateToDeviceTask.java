/*
 * Hides the calibration screen's progress dialog, opens MyDeviceActivity and finishes the
 * calibration activity, so going back does not return to it.
 */
package com.privanix.muse;

import android.content.Intent;

class NavigateToDeviceTask implements Runnable {
    private final CalibrationActivity activity;

    NavigateToDeviceTask(CalibrationActivity activity) {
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
