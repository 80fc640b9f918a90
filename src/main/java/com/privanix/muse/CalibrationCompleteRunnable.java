/*
 * Marks the calibration activity busy, has its BLE service connect to the activity's device
 * address, then hides its progress dialog.
 */
package com.privanix.muse;

class CalibrationCompleteRunnable implements Runnable {
    final CalibrationActivity activity;

    CalibrationCompleteRunnable(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.busy = true;
        activity.bleService.connectToAddress(activity.deviceAddress);
        activity.hideProgressDialog();
    }
}
