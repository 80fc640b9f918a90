/*
 * When run, asks the activity's bleService to connect to the activity's deviceAddress, reading
 * both fields at run time.
 */
package com.privanix.muse;

class CalibrationStarter implements Runnable {
  final CalibrationActivity activity;

  CalibrationStarter(CalibrationActivity caller) {
    activity = caller;
  }

  @Override public void run() {
    activity.bleService.connectToAddress(activity.deviceAddress);
  }
}
