/*
 * On a sign-out broadcast while the shared connection state is connected, clears the service's MTU
 * flag, stores false for "isReconnect" in preferences, and then disconnects. In any other
 * connection state, or for any other action, the broadcast changes nothing.
 */
package com.privanix.muse.Service;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SignOutReceiver extends BroadcastReceiver {
    final BLEServiceNew service;
    SignOutReceiver(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "USER_SIGN_OUT":
                if (BLEServiceNew.connectionState == BluetoothProfile.STATE_CONNECTED) {
                    service.isMtuSet = false;
                    // The flag is stored before disconnect() is called. apply() updates the
                    // in-memory preferences at once and writes them to disk in the background.
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("isReconnect", false)
                            .apply();
                    Log.d("reconnect_place", "reconnect false: 8");
                    service.disconnect();
                }
                break;
        }
    }
}
