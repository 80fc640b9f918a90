/*
 * Tracks bonding with the device the service works with and reacts to bond results. The previous
 * and current bond states are stored in devicePreferences for each broadcast received, before the
 * device filter, so the stored values may belong to another device. For the service's own device,
 * a completed bond schedules GATT service discovery and sets isPaired, and a removed bond clears
 * isPaired. Each result is then broadcast as ACTION_BOND_BONDED or ACTION_BOND_NONE.
 */
package com.privanix.muse.Service;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BondStateReceiver extends BroadcastReceiver {
    final BLEServiceNew service;

    BondStateReceiver(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Missing extras default to -1, which matches no case below.
        int currentBondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
        int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
        service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putInt("bondStatusPrev", previousBondState).apply();
        service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putInt("bondStatusCurrent", currentBondState).apply();
        Log.d("bond_state", "prev : " + previousBondState + "  current: " + currentBondState);
        // Events are acted on only when a target device is set and both addresses match as
        // strings.
        if (service.bluetoothDevice != null && device.getAddress().equals(service.bluetoothDevice.getAddress())) {
            // BOND_BONDING and any other state match no case, so only the stored states change.
            switch (currentBondState) {
                case BluetoothDevice.BOND_BONDED: // Bonding is successful
                    // Discovery is skipped while scanning or when there is no GATT connection. The
                    // 2000 ms delay runs on the service handler, and the lambda reads
                    // service.bluetoothGatt when it runs, not when it is posted.
                    if (!service.isScanning && service.bluetoothGatt != null) {
                        service.handler.postDelayed(() -> {
                            // Discover GATT services after a delay
                            Log.i("Listener", "Discovering services.....");
                            service.bluetoothGatt.discoverServices();
                        }, 2000L);
                    }
                    // isPaired is set even when discovery was skipped above.
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isPaired", true).apply();
                    // Broadcast after isPaired is stored, so listeners that read preferences see
                    // the new value.
                    service.broadcastAction("ACTION_BOND_BONDED");
                    Log.d("flag_tag", " On BOND_BONDED: " +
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

                case BluetoothDevice.BOND_NONE: // Bonding has been removed
                    service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isPaired", false).apply();

                    // Moving from bonded to none is only logged; no reconnect flag is changed
                    // here.
                    if (previousBondState == BluetoothDevice.BOND_BONDED) {
                        // Unbonding has occurred
                        Log.d("reconnect_place", "reconnect false: 7");
                    }
                    // Sent for every bond removal of this device, whatever the previous state was.
                    service.broadcastAction("ACTION_BOND_NONE");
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
            }
        }
    }
}
