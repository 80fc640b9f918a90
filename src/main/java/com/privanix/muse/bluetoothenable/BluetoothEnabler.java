/*
 * Switches on, one step per call, what a watch scan still lacks: Bluetooth first, then location.
 * enable does the work, and request puts an explanation dialog in front of it. The activity is
 * kept only to start system screens and show messages.
 */
package com.privanix.muse.bluetoothenable;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.privanix.muse.bluetooth.BluetoothSetupChecker;

/**
 * Turns on what a watch scan still lacks, in the order the screens check it: Bluetooth first
 * (system request, answered in onActivityResult with request code 3), then location (system
 * location settings).
 */
public class BluetoothEnabler {
    /** Request code of the Bluetooth enable request; the screens' onActivityResult expects 3. */
    public static final int REQUEST_ENABLE_BT = 3;

    final Activity activity;

    public BluetoothEnabler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks the system to switch on Bluetooth, or, when it is on, opens the location settings
     * while location is off. A phone without Bluetooth only gets a message.
     */
    public void enable() {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        // A missing manager and a missing adapter both mean no Bluetooth, and only a toast is
        // shown.
        if (adapter == null) {
            Toast.makeText(activity, "Bluetooth is not supported on this phone", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!adapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            // Returns here, so location is not checked in this call; enable has to run again once
            // Bluetooth is on.
            return;
        }
        if (!new BluetoothSetupChecker(activity).isLocationEnabled()) {
            // Opens the settings screen without waiting for a result; nothing re-checks location
            // when the user returns.
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /**
     * Explains first why the watch needs Bluetooth and location, then enables them if the user
     * agrees.
     */
    public void request() {
        // Not cancelable, so only the two buttons close it; Cancel just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("Bluetooth and Location")
                .setMessage("Turn on Bluetooth and Location so the phone can find your watch.")
                .setCancelable(false)
                .setPositiveButton("Turn on", (dialog, which) -> enable())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
