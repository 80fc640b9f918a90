/*
 * This broadcast receiver passes only ACTION_DATA_AVAILABLE intents to the activity's logGattData,
 * with the EXTRA_DATA byte array and the EXTRA_UUID string. The connected, disconnected and
 * services-discovered actions, any other action and a null action all return without effect.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GattBroadcastReceiver extends BroadcastReceiver {
    final SetWatchTimeActivity activity;

    GattBroadcastReceiver(SetWatchTimeActivity setWatchTimeActivity) {
        this.activity = setWatchTimeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("ACTION_GATT_CONNECTED".equals(action) || "ACTION_GATT_DISCONNECTED".equals(action) || "ACTION_GATT_SERVICES_DISCOVERED".equals(action) || !"ACTION_DATA_AVAILABLE".equals(action)) {
            return;
        }
        this.activity.logGattData(intent.getByteArrayExtra("EXTRA_DATA"), intent.getStringExtra("EXTRA_UUID"));
    }
}
