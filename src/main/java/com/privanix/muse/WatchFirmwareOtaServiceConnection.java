/*
 * Wires the OTA Bluetooth service into the firmware activity: it stores the service, initializes
 * it, then registers the activity's otaListener.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.privanix.muse.Service.OtaBLeService;

class WatchFirmwareOtaServiceConnection implements ServiceConnection {
  final WatchFirmwareOtaActivity activity;

  WatchFirmwareOtaServiceConnection(WatchFirmwareOtaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    OtaBLeService.LocalBinder binder = (OtaBLeService.LocalBinder) service;
    activity.bleService = binder.getService();
    // A failed initialize logs and finishes the activity, but finish does not return, so the
    // listener below is still registered.
    if (!activity.bleService.initialize()) {
      Log.e(WatchFirmwareOtaActivity.logTag, "Unable to initialize Bluetooth");
      activity.finish();
    } 
    activity.bleService.setListener(activity.otaListener);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Cleared on disconnect, so code using bleService must handle null.
    activity.bleService = null;
  }
}
