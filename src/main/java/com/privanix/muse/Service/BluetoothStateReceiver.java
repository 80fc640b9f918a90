/*
 * Reacts to Bluetooth adapter on and off broadcasts for the shared BLEServiceNew. On power-on it
 * records the adapter state. While isReconnect is set in devicePreferences, it also reconnects to
 * the stored deviceAddress; BleCommandReceiver's unpair case clears that flag. On power-off it
 * resets the service's MTU and service-ready flags, disconnects, broadcasts
 * ACTION_GATT_DISCONNECTED and stores the ready, connected and adapter flags as false. Other
 * actions and states are ignored.
 */
package com.privanix.muse.Service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BluetoothStateReceiver extends BroadcastReceiver {
    final BLEServiceNew service;

    BluetoothStateReceiver(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing EXTRA_STATE defaults to -1 and falls to the default case.
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                case BluetoothAdapter.STATE_ON:
                    Log.d("calibration_test", "Bluetooth State: ON");

                    // Stored before the reconnect check, so the adapter is recorded as on even
                    // when no reconnect follows.
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isBluetoothOn", true).apply();

                    if (service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isReconnect", false)) {
                        // The service's address is overwritten from preferences even with null;
                        // connectToAddress runs only for a stored address.
                        service.deviceAddress = service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress", null);
                        if (service.deviceAddress != null) {
                            service.connectToAddress(service.deviceAddress);
                        }

                    }
                    break;

                case BluetoothAdapter.STATE_OFF:
                    Log.d("calibration_test", "Bluetooth State: OFF");

                    // Clearing these flags means the next connection starts with neither an MTU
                    // nor discovered services marked ready.
                    service.isMtuSet = false;
                    service.isServicesReady = false;
                    service.disconnect();
                    // Listeners get the disconnect broadcast before the stored flags below are set
                    // false.
                    service.broadcastAction("ACTION_GATT_DISCONNECTED");
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isDeviceReady", false).apply();
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).apply();
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isBluetoothOn", false).apply();

                    // Writes the stored flags and isMtuSet to the debug log; it only reads
                    // preferences and changes nothing.
                    Log.d("flag_tag", " On BOND_NONE: " +
                            "  IS_CONNECTED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) +
                            " PREV_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusPrev", 0) +
                            " CURRENT_BOND_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getInt("bondStatusCurrent", 0) +
                            " IS_BLE_ON: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isBluetoothOn", false) +
                            " IS_PAIRED: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isPaired", false) +
                            " IS_RECONNECT: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isReconnect", false) +
                            " IS_DEVICE_READY: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isDeviceReady", false) +
                            " IS_DEVICE_SCREEN_STATUS: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false) +
                            " IS_INITIAL_CONNECTION: " + service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isInitialConnection", false) +
                            " IS_MTU_SET: " + service.isMtuSet);
                    break;

                default:
                    break;
            }
        }
    }
}
