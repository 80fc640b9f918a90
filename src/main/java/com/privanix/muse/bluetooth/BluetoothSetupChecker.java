package com.privanix.muse.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

public class BluetoothSetupChecker {
    Activity activity;

    public BluetoothSetupChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true if either GPS or network location is on. A provider whose check throws counts
     * as off.
     */
    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager)
                activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        return gps_enabled || network_enabled;
    }

    /**
     * True when the phone has Bluetooth Low Energy and its Bluetooth is switched on.
     */
    public boolean isSupported() {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }

    /**
     * True when everything a watch scan needs is on: Bluetooth (isSupported) and, since BLE scan
     * results need it, location.
     */
    public boolean isSetupComplete() {
        return isSupported() && isLocationEnabled();
    }

    /**
     * True when scanning for the watch can start; the same check as isSetupComplete.
     */
    public boolean isReady() {
        return isSetupComplete();
    }
}
