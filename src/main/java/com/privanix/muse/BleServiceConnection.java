/*
 * Binds the profile activity to the BLE service. On connect it takes the service from the local
 * binder, stores it in the activity, and asks it to save the preference status.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.privanix.muse.Service.BLEServiceNew;

class BleServiceConnection implements ServiceConnection {
  final UserProfileActivity activity;

  BleServiceConnection(UserProfileActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    // The cast assumes the binder came from this service's LocalBinder.
    this.activity.bleService = ((BLEServiceNew.LocalBinder)binder).getService();
    if (this.activity.bleService != null) {
      Log.d("preference_status", "onServiceConnected: ");
      this.activity.bleService.savePreferenceStatus();
    }
  }
  
  @Override
  public void onServiceDisconnected(ComponentName name) {}
}
