/*
 * Receives the bound BLE service and stores it in the activity's bleService field for later calls.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.privanix.muse.Service.BLEServiceNew;

class MuseConnectServiceConnection implements ServiceConnection {
  final MuseWatchConnectActivity activity;

  MuseConnectServiceConnection(MuseWatchConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    Log.d("calibration_test", "onServiceConnected: ");
    // The cast assumes the binder came from BLEServiceNew; any other binder type throws
    // ClassCastException.
    BLEServiceNew.LocalBinder binder = (BLEServiceNew.LocalBinder) service;
    activity.bleService = binder.getService();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Only logs, so bleService keeps its previous reference after the service disconnects.
    Log.d("calibration_test", "onServiceDisconnected: ");
  }
}
