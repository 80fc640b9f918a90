/*
 * Dispatches BLE broadcasts to the activity: connection changes update the connected flag and
 * menu, service discovery enables a characteristic, and incoming data goes to handleResponse.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MuseConnectGattReceiver extends BroadcastReceiver {
  final MuseWatchConnectActivity activity;

  MuseConnectGattReceiver(MuseWatchConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("ACTION_GATT_CONNECTED".equals(action)) {
      Log.d("calibration_test", "onReceive: connected");
      // The flag is read before it is set, so repeated connected broadcasts post the connected
      // status only once per connection.
      if (!activity.connected) {
        activity.postConnectStatus(R.string.connected);
      } 
      activity.connected = true;
      // Rebuilds the options menu so it reflects the new connected state.
      activity.invalidateOptionsMenu();
      return;
    } else {
      if ("ACTION_GATT_DISCONNECTED".equals(action)) {
        Log.d("calibration_test", "onReceive: disconnected");
        activity.connected = false;
        // Disconnect broadcasts always post their status, even when the flag was already false.
        activity.postConnectStatus(R.string.disconnected);
        activity.invalidateOptionsMenu();
        return;
      } 
      if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
        activity.enableCharacteristicService0();
        return;
      } 
      if ("ACTION_DATA_AVAILABLE".equals(action)) {
        // Either extra is null if the sender omitted it, and handleResponse receives that null
        // unchanged.
        byte[] bytes = intent.getByteArrayExtra("EXTRA_DATA");
        String uuid = intent.getStringExtra("EXTRA_UUID");
        activity.handleResponse(bytes,uuid);
      } 
      // Unrecognised actions reach here and are ignored.
      return;
    } 
  }
}
