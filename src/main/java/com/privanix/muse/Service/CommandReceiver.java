/*
 * Handles two broadcast actions for the BLE service. One writes a fixed two-byte command to the
 * characteristic the service stored last. The other sets the "isDateTimeUpdated" flag in the
 * device preferences to false. Any other action, or an intent with no action, is ignored.
 */
package com.privanix.muse.Service;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CommandReceiver extends BroadcastReceiver {
    final BLEServiceNew service;
    CommandReceiver(BLEServiceNew service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "sosTrigger":
                BluetoothGattCharacteristic characteristic = service.lastCharacteristic;
                // The command is built and sent only when a characteristic has already been
                // stored; otherwise the trigger is dropped, not queued.
                if (characteristic != null) {
                    byte[] finalCommand33 = new byte[2];
                    finalCommand33[0] = (byte) 51;
                    finalCommand33[1] = (byte) 0;
                    service.writeIfEnabled(characteristic, finalCommand33);
                }
                break;
            case "sendDateTimeCmd":
                service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("isDateTimeUpdated", false)
                        .apply();
                Log.d("reset_", "IS_DATE_TIME_UPDATED: false");
                break;
        }
    }
}
