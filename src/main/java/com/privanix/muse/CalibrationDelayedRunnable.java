/*
 * Deferred step run after a GATT reconnect: it starts calibration on the receiver's activity, then
 * hides its progress dialog.
 */
package com.privanix.muse;

import android.util.Log;

class CalibrationDelayedRunnable implements Runnable {
  final CalibrationGattReceiver receiver;

  CalibrationDelayedRunnable(CalibrationGattReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    Log.d(CalibrationActivity.logTag, "run: calibrationActivity***");
    this.receiver.activity.startCalibration();
    this.receiver.activity.hideProgressDialog();
  }
}
