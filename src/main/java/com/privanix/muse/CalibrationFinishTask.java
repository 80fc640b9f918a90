/*
 * Ends calibration: hides the progress dialog, opens MyDeviceActivity, then finishes
 * CalibrationActivity so back navigation does not return to it.
 */
package com.privanix.muse;

import android.content.Intent;

class CalibrationFinishTask implements Runnable {
    final CalibrationActivity activity;

    CalibrationFinishTask(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog();
        Intent myDeviceIntent = new Intent(activity, MyDeviceActivity.class);
        activity.startActivity(myDeviceIntent);
        activity.finish();
    }
}
