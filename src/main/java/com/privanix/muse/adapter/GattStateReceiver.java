/*
 * Sets the device list adapter's watchConnected flag from the action of each broadcast it
 * receives. GATT connected sets it true and GATT disconnected sets it false. Any other action
 * leaves the flag unchanged.
 */
package com.privanix.muse.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GattStateReceiver extends BroadcastReceiver {
        final DeviceListAdapter adapter;

        GattStateReceiver(DeviceListAdapter adapter) {
            this.adapter = adapter;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // The literal comes first, so a broadcast with a null action fails the check and does not
        // throw.
        if ("ACTION_GATT_CONNECTED".equals(intentAction)) {
            adapter.watchConnected = true;
        } else if ("ACTION_GATT_DISCONNECTED".equals(intentAction)) {
            adapter.watchConnected = false;
        }
    }
}
