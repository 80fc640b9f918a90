/*
 * Routes BLE broadcasts to CalibrationActivity: a connect while busy schedules calibration, and
 * data broadcasts hand their bytes and UUID over.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

class CalibrationGattReceiver extends BroadcastReceiver {
  final CalibrationActivity activity;

  CalibrationGattReceiver(CalibrationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("ACTION_GATT_CONNECTED".equals(action)) {
      if (this.activity.busy) {
        // Cleared first, so repeated connect broadcasts schedule only one delayed start.
        this.activity.busy = false;
        // Posted on the main looper so the activity's UI calls run on the main thread, 2500 ms
        // later.
        new Handler(Looper.getMainLooper()).postDelayed(new CalibrationDelayedRunnable(this), 2500L);
      }

    } else if (!"ACTION_GATT_DISCONNECTED".equals(action) && !"ACTION_GATT_SERVICES_DISCOVERED".equals(action) && "ACTION_DATA_AVAILABLE".equals(action)) {
      // Only ACTION_DATA_AVAILABLE reaches here; disconnect and discovery broadcasts are dropped.
      this.activity.handleCharacteristicData(intent.getByteArrayExtra("EXTRA_DATA"), intent.getStringExtra("EXTRA_UUID"));
    }
  }
}
