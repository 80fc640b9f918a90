/*
 * Keeps SmartAlarmActivity.bleService in step with the binding: it is set from the LocalBinder on
 * connect and cleared when the connection is lost, so no dead service is kept.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.privanix.muse.Service.BLEServiceNew;

class SmartAlarmServiceConnection implements ServiceConnection {
  final SmartAlarmActivity activity;

  SmartAlarmServiceConnection(SmartAlarmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName className, IBinder service) {
    this.activity.bleService = ((BLEServiceNew.LocalBinder) service).getService();
  }

  @Override
  public void onServiceDisconnected(ComponentName arg0) {
    this.activity.bleService = null;
  }
}
