/*
 * Handles one scan hit. A matching device that is not yet listed is added, with its signal
 * strength, to the scanning activity's device list; the toggle buttons are then refreshed and the
 * hit is logged.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.privanix.muse.model.ScannedDevice;

class MuseScanRunnable implements Runnable {
    final BleScanCallback scanner;
    final BluetoothDevice device;
    final int rssi;

    MuseScanRunnable(BleScanCallback bleScanCallback, BluetoothDevice bluetoothDevice, int rssi) {
        this.scanner = bleScanCallback;
        this.device = bluetoothDevice;
        this.rssi = rssi;
    }

    @Override
    public void run() {
        // The name test is an exact, case-sensitive match, and isDeviceKnown stops a device
        // reported by repeated scan callbacks from being added twice.
        if (this.device != null && this.device.getName() != null && this.device.getName().equals("Musefit") && !this.scanner.activity.isDeviceKnown(this.device)) {
            this.scanner.activity.devices.add(new ScannedDevice(this.device, this.rssi));
            this.scanner.activity.updateToggleButtons();
            Log.d("ble_connection_", "scanned: " + this.device.getAddress() + "  rssi: " + this.rssi);
        }
    }
}
