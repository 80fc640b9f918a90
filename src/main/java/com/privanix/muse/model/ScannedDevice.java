/*
 * Pairs a scanned Bluetooth device with the RSSI it was seen at. Both are set once in the
 * constructor, and neither has a setter.
 */
package com.privanix.muse.model;

import android.bluetooth.BluetoothDevice;

/**
 * A watch found by a scan, with the signal strength it was seen at.
 */
public class ScannedDevice {
    private BluetoothDevice device;
    private int rssi;

    public ScannedDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
