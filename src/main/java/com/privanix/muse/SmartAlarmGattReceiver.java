/*
 * Passes data broadcasts to SmartAlarmActivity.displayData with the payload bytes and UUID extras;
 * connect, disconnect and discovery broadcasts are ignored.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmartAlarmGattReceiver extends BroadcastReceiver {
  final SmartAlarmActivity activity;

  SmartAlarmGattReceiver(SmartAlarmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // The negations are implied by the final equality check; only ACTION_DATA_AVAILABLE passes.
    if (!"ACTION_GATT_CONNECTED".equals(action) && !"ACTION_GATT_DISCONNECTED".equals(action)
        && !"ACTION_GATT_SERVICES_DISCOVERED".equals(action) && "ACTION_DATA_AVAILABLE".equals(action)) {
      this.activity.displayData(intent.getByteArrayExtra("EXTRA_DATA"), intent.getStringExtra("EXTRA_UUID"));
    }

  }
}
