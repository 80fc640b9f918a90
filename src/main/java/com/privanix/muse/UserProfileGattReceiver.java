/*
 * Tracks whether the watch is connected based on GATT broadcasts and refreshes the options menu on
 * each connect or disconnect.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserProfileGattReceiver extends BroadcastReceiver {
    final UserProfileActivity activity;

    UserProfileGattReceiver(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("ACTION_GATT_CONNECTED".equals(action)) {
            this.activity.watchConnected = true;
            // invalidateOptionsMenu makes the menu rebuild so that it can reflect the new
            // watchConnected value.
            this.activity.invalidateOptionsMenu();
        } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
            this.activity.watchConnected = false;
            this.activity.invalidateOptionsMenu();
        } else if (!"ACTION_GATT_SERVICES_DISCOVERED".equals(action) && !"ACTION_DATA_AVAILABLE".equals(action)) {
        }
    }
}
