/*
 * Passes BLE data broadcasts to MyDeviceWatchModeActivity.displayData, along with the payload
 * bytes and the source UUID string.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyDeviceWatchModeDataReceiver extends BroadcastReceiver {
  final MyDeviceWatchModeActivity activity;

  MyDeviceWatchModeDataReceiver(MyDeviceWatchModeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Only incoming data is handled; connection state changes are ignored here.
    if ("ACTION_DATA_AVAILABLE".equals(action)) {
      // A missing extra comes back as null, and displayData receives that null unchanged.
      byte[] bytes = intent.getByteArrayExtra("EXTRA_DATA");
      String uuid = intent.getStringExtra("EXTRA_UUID");
      activity.displayData(bytes,uuid);
    }
  }
}
