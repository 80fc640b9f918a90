/*
 * Turns GATT broadcast actions into OTAUpdateActivity updates. Connect and disconnect set isBound,
 * post a status string and rebuild the options menu. Service discovery triggers
 * initCharacteristics, and incoming data is handed to handleGattData along with its UUID. Actions
 * that match none of these are ignored.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OtaGattReceiver extends BroadcastReceiver {
    final OTAUpdateActivity activity;
    OtaGattReceiver(OTAUpdateActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing with the literal first keeps a null action from throwing.
        if ("ACTION_GATT_CONNECTED".equals(action)) {
            this.activity.isBound = true;
            this.activity.postProgress(R.string.connected);
            this.activity.invalidateOptionsMenu();
        } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
            this.activity.isBound = false;
           this.activity.postProgress(R.string.disconnected);
           this.activity.invalidateOptionsMenu();
            // Only the disconnect branch resets otaUpdater, and it does so after the menu is
            // invalidated.
            this.activity.otaUpdater.reset();
        } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
           this.activity.initCharacteristics();
        } else if ("ACTION_DATA_AVAILABLE".equals(action)) {
            byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
            String uuid = intent.getStringExtra("EXTRA_UUID");
           this.activity.handleGattData(data, uuid, intent);
        }
    }
}
