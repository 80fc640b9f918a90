/*
 * Stores the bound BLE service on the watch-mode activity and logs whether a service instance was
 * obtained.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.privanix.muse.Service.BLEServiceNew;

class MyDeviceWatchModeServiceConnection implements ServiceConnection {
  final MyDeviceWatchModeActivity activity;

  MyDeviceWatchModeServiceConnection(MyDeviceWatchModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // Throws ClassCastException if the binder is not BLEServiceNew's LocalBinder.
    BLEServiceNew.LocalBinder binder = (BLEServiceNew.LocalBinder) service;
    activity.bleService = binder.getService();
    String value = "onServiceConnected: BLE works";
    // A null from getService is stored anyway; only the log message differs.
    if (activity.bleService == null) {
      value = "onServiceConnected: BLE null";
    } 
    Log.d("calibration_test_w_mode", value);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // bleService is left as it was; only a log line marks the disconnect.
    Log.d("calibration_test_w_mode", "onServiceDisconnected: ");
  }
}
