/*
 * Handles GATT connect and disconnect broadcasts for the profile screen. The activity's
 * reconnecting, pendingSync and pairingInProgress flags decide which pending operation just
 * finished. Each handled case clears removingDevice and its own flag, hides the progress dialog
 * and shows a toast.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

class GattStateReceiver extends BroadcastReceiver {
  final UserProfileActivity activity;

  GattStateReceiver(UserProfileActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("ACTION_GATT_CONNECTED".equals(action)) {
      if (this.activity.reconnecting) {
        // After a successful reconnect, the activity's sectionTitle is saved as both the device
        // address and the connected device address.
        this.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putString("deviceAddress", this.activity.sectionTitle).apply();
        this.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putString("connectDeviceAddress", this.activity.sectionTitle).apply();
        // Cancels the pending timeout so it cannot fire after success.
        this.activity.handler.removeCallbacks(this.activity.timeoutRunnable);
        this.activity.removingDevice = false;
        this.activity.reconnecting = false;
        this.activity.progressDialog.hide();
        Toast.makeText(context, "Connected Successfully", Toast.LENGTH_SHORT).show();
      }
      Log.d("user_profile_receiver_", "onReceive: connected");
    } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
      Log.d("user_profile_receiver_", "onReceive: disconnected");
      // Disconnect checks run in the order pendingSync, reconnecting, pairingInProgress. The first
      // flag that is set handles the event and returns, so only one toast shows.
      if (this.activity.pendingSync) {
        this.activity.removingDevice = false;
        this.activity.pendingSync = false;
        this.activity.progressDialog.hide();
        Toast.makeText(context, "Disconnected Successfully", Toast.LENGTH_SHORT).show();
        return;
      }
      if (this.activity.reconnecting) {
        this.activity.removingDevice = false;
        this.activity.reconnecting = false;
        this.activity.progressDialog.hide();
        Toast.makeText(context, "Connection Failed", Toast.LENGTH_SHORT).show();
        return;
      }
      // If none of the flags is set, the disconnect is only logged.
      if (!this.activity.pairingInProgress) {
        return;
      }
      this.activity.removingDevice = false;
      this.activity.pairingInProgress = false;
      this.activity.progressDialog.hide();
      // After a removal, isReconnect is stored as false.
      this.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isReconnect", false).apply();
      Log.d("reconnect_place", "reconnect false: 2");
      Toast.makeText(context, "Removed Successfully", Toast.LENGTH_SHORT).show();
    }
  }
}
