/*
 * Receives broadcasts for MyDeviceSecondaryActivity and branches on the action string; only the
 * data-available branch has work, passing the EXTRA_DATA bytes and EXTRA_UUID string to the
 * activity's logUuidData.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyDeviceDataReceiver extends BroadcastReceiver {
  final MyDeviceSecondaryActivity activity;
  
  MyDeviceDataReceiver(MyDeviceSecondaryActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void onReceive(Context context,Intent intent){
    // Actions match by exact string equality, so senders must broadcast these literal names.
    if("ACTION_GATT_CONNECTED".equals(intent.getAction())) {
    } else if("ACTION_GATT_DISCONNECTED".equals(intent.getAction())) {
    } else if("ACTION_GATT_SERVICES_DISCOVERED".equals(intent.getAction())) {
    } else if("ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
      byte[] rawData=intent.getByteArrayExtra("EXTRA_DATA");
      String uuids=intent.getStringExtra("EXTRA_UUID");
      activity.logUuidData(rawData,uuids);
    }
  }
}
