/*
 * Runs on the UI thread for each scan hit. It adds the device to the activity's devices list only
 * when the name matches the expected string exactly and the device is not already listed, and only
 * then refreshes the device buttons.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

class ScanDeviceRunnable implements Runnable {
    final BluetoothDevice device;
    final BleScanCallback2 owner;
    ScanDeviceRunnable(BleScanCallback2 owner, BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        // The null check comes first because a device that advertises no name returns null from
        // getName.
        if (device.getName() != null && device.getName().equals("Musefit")
                && !this.owner.activity.devices.contains(this.device)) {
            this.owner.activity.devices.add(this.device);
            this.owner.activity.updateDeviceButtons();
            Log.i("Device", this.device.toString());
            Log.d("calibration_test", "scanned device: " + this.device.toString());
        }
    }
}
