package com.privanix.muse;

/**
 * Sets the activity's exitPressed flag back to false whenever it runs.
 */
class DeviceSetUpResetFlagRunnable implements Runnable {
  final DeviceSetUpActivity activity;

  DeviceSetUpResetFlagRunnable(DeviceSetUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.exitPressed = false;
  }
}
