/*
 * Receives each BLE scan result on the scanning thread and hands the device to a
 * ScanDeviceRunnable on the activity's UI thread; RSSI and the scan record are not used.
 */
package com.privanix.muse;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BleScanCallback2 implements BluetoothAdapter.LeScanCallback {
    final MuseWatchConnectActivity activity;
    BleScanCallback2(MuseWatchConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
        this.activity.runOnUiThread(new ScanDeviceRunnable(this, device));
    }
}
