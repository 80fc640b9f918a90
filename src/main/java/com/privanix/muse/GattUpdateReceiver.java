/*
 * Broadcast receiver that maps GATT action strings to MyDeviceActivity updates. Connection changes
 * set isConnected, update the status text and rebuild the options menu. Service discovery triggers
 * readWatchInfo, and data broadcasts pass the bytes and UUID to displayUuidData. Other actions are
 * ignored.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GattUpdateReceiver extends BroadcastReceiver {
    final MyDeviceActivity activity;

    GattUpdateReceiver(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("ACTION_GATT_CONNECTED".equals(action)){
            activity.isConnected = true;
                activity.handleStatusChange(R.string.connected);
                activity.invalidateOptionsMenu();
        }
        else if("ACTION_GATT_DISCONNECTED".equals(action)){
            activity.isConnected = false;
           activity.handleStatusChange(R.string.disconnected);
           activity.invalidateOptionsMenu();
           // Only disconnection writes the persisted isConnected preference, setting it to false;
           // the connected branch leaves it untouched.
           activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isConnected",false).apply();
        }
        else if("ACTION_GATT_SERVICES_DISCOVERED".equals(action)){

            activity.readWatchInfo();
        }
        else if("ACTION_DATA_AVAILABLE".equals(action)){
            // Payload and UUID come from the EXTRA_DATA and EXTRA_UUID extras.
            activity.displayUuidData(intent.getByteArrayExtra("EXTRA_DATA"),intent.getStringExtra("EXTRA_UUID"));
        }
    }
}
