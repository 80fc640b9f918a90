/*
 * Runnable that asks the calibration activity's BLE service to refresh calibration; bleService
 * must be set before it runs.
 */
package com.privanix.muse;

class CalibrationRefreshTask implements Runnable {
    final CalibrationActivity activity;

    CalibrationRefreshTask(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bleService.refreshCalibration();
    }
}
