package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.privanix.muse.Service.OtaBLeService;

/**
 * Binds the OTA service to the activity and attaches the activity's listener.
 */
class WatchFirmwareOtaServiceConnection implements ServiceConnection {
  final WatchFirmwareOtaActivity activity;

  WatchFirmwareOtaServiceConnection(WatchFirmwareOtaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // The cast assumes a local, same-process binding; any other binder type throws
    // ClassCastException.
    OtaBLeService.LocalBinder binder = (OtaBLeService.LocalBinder) service;
    activity.otaService = binder.getService();
    if (!activity.otaService.initialize()) {
      Log.e(WatchFirmwareOtaActivity.TAG, "Unable to initialize Bluetooth");
      // finish only schedules closing the activity; execution continues, so the listener below is
      // still set.
      activity.finish();
    } 
    activity.otaService.setListener(activity.otaListener);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Cleared on disconnect, so code using otaService must handle null.
    activity.otaService = null;
  }
}
