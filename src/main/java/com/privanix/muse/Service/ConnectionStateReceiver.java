/*
 * Logs the action of each broadcast it receives. The four GATT action names are matched, but every
 * branch is empty, so logging is the only effect.
 */
package com.privanix.muse.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ConnectionStateReceiver extends BroadcastReceiver {
    final BLEServiceNew service;

    ConnectionStateReceiver(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("ble_connection_state", "onReceive: " + action);
        if ("ACTION_GATT_CONNECTED".equals(action)) {

        } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {

        } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

        } else if ("ACTION_DATA_AVAILABLE".equals(action)) {

        }
    }
}
