/*
 * Answers BluetoothProfile queries from BLEServiceNew's fields alone. getConnectionState compares
 * a device's address with service.bluetoothDevice and returns the static connectionState on a
 * match, and the list methods build on it, so any list holds at most that one device.
 */
package com.privanix.muse.Service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's own GATT link seen as a BluetoothProfile: the one watch the service talks to, in
 * the service's connection state.
 */
class DeviceProfile implements BluetoothProfile {
    final BLEServiceNew service;

    DeviceProfile(BLEServiceNew service) {
        this.service = service;
    }

    @Override
    public List<BluetoothDevice> getConnectedDevices() {
        return getDevicesMatchingConnectionStates(new int[]{STATE_CONNECTED});
    }

    @Override
    public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothDevice device = service.bluetoothDevice;
        // With no device held, every query returns an empty list.
        if (device != null) {
            int state = getConnectionState(device);
            for (int wanted : states) {
                if (state == wanted) {
                    devices.add(device);
                    // break keeps the device from being added twice when states repeats a value,
                    // for example {STATE_CONNECTED, STATE_CONNECTED}.
                    break;
                }
            }
        }
        return devices;
    }

    @Override
    public int getConnectionState(BluetoothDevice device) {
        BluetoothDevice current = service.bluetoothDevice;
        // Devices are matched by address, not object identity, so a different BluetoothDevice
        // instance for the same watch still counts.
        if (device == null || current == null || !device.getAddress().equals(current.getAddress())) {
            return STATE_DISCONNECTED;
        }
        return BLEServiceNew.connectionState;
    }

    // The three methods below belong to the platform's hidden part of the interface; this
    // profile is not bound to a system service, so there is nothing to do in them.
    public void onServiceConnected(IBinder service) {
    }

    public void onServiceDisconnected() {
    }

    public BluetoothAdapter getAdapter() {
        return service.bluetoothAdapter;
    }
}
