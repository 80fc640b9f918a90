/*
 * Acts on the chosen item of the per-watch popup, reaching the profile activity, the watch and the
 * BLE service through the DeviceMenuClickListener host. Every item first needs location on and the
 * stored Bluetooth flag true; otherwise a toast appears and false is returned. The pair item
 * connects or disconnects according to its title, and the remove item deletes the watch when the
 * network is available. Each started action raises activity flags, shows the progress dialog and
 * starts a reconnect timeout.
 */
package com.privanix.muse;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

class PairMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final DeviceMenuClickListener menuHost;

    PairMenuItemClickListener(DeviceMenuClickListener menuHost) {
        this.menuHost = menuHost;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // A location_mode of 0 means location services are off, so every item is refused and
            // the activity's editing flag is set.
            if (Settings.Secure.getInt(this.menuHost.activity.getContentResolver(), "location_mode") == 0) {
                this.menuHost.activity.editing = true;
                Toast.makeText(this.menuHost.activity, "Please Enable Location to connect Muse", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            // If the setting cannot be read, the exception is only printed and the code goes on to
            // the Bluetooth check as if location were on.
            e.printStackTrace();
        }
        // The flag defaults to false, so the menu also refuses every item when the flag has never
        // been stored.
        if (!this.menuHost.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isBluetoothOn", false)) {
            Toast.makeText(this.menuHost.activity, "Please turn on Bluetooth to Pair", Toast.LENGTH_SHORT).show();
            return false;
        }
        switch (item.getItemId()) {
            case R.id.pairUnpir:
                // isConnected uses the live GATT state and falls back to the stored flag when no
                // service is bound. Below, it only feeds log lines.
                boolean isConnected;
                if (this.menuHost.activity.bleService != null) {
                    isConnected = this.menuHost.activity.bleService.hasConnectedGatt();
                } else {
                    isConnected = this.menuHost.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false);
                }
                Log.e("connection_status", "onMenuItemClick: " + isConnected);
                this.menuHost.activity.menuItem = item;
                // The title comes from DeviceMenuClickListener, so Connect must be spelled the
                // same there. Any other title takes the disconnect path.
                if (item.getTitle().equals("Connect")) {
                    // A missing watch or UID ends the case with no action, and the method still
                    // returns true.
                    if (this.menuHost.device == null || this.menuHost.device.getWatchUid() == null) {
                        break;
                    }
                    // Watch UIDs longer than 17 characters are rejected as invalid
                    if (this.menuHost.device.getWatchUid().length() <= 17) {
                        if (this.menuHost.activity.bleService == null) {
                            break;
                        }
                        // isReconnect is saved as true and the removingDevice and reconnecting
                        // flags are raised before connecting. The UID is kept in sectionTitle and
                        // used as the address.
                        this.menuHost.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isReconnect", true).apply();
                        this.menuHost.activity.removingDevice = true;
                        this.menuHost.activity.reconnecting = true;
                        this.menuHost.activity.progressDialog.setMessage("Connecting...");
                        this.menuHost.activity.progressDialog.show();
                        this.menuHost.activity.sectionTitle = this.menuHost.device.getWatchUid();
                        this.menuHost.activity.bleService.connectToAddress(this.menuHost.activity.sectionTitle);
                        Log.d("calibration_test", "onMenuItemClick: PAIR");
                        // Connecting gets a 15000 timeout, while disconnect and remove use 10000.
                        this.menuHost.activity.startReconnectTimeout(15000);
                        break;
                    }
                    Toast.makeText(this.menuHost.activity, "Invalid Watch UID", Toast.LENGTH_SHORT).show();
                    break;
                }
                // On the disconnect path, nothing happens when no service is bound. Otherwise
                // removingDevice and pendingSync are raised before the service drops the
                // connection.
                if (this.menuHost.activity.bleService == null) {
                    break;
                }
                this.menuHost.activity.removingDevice = true;
                this.menuHost.activity.pendingSync = true;
                this.menuHost.activity.progressDialog.setMessage("Disconnecting...");
                this.menuHost.activity.progressDialog.show();
                this.menuHost.activity.sectionTitle = this.menuHost.device.getWatchUid();
                Log.d("connection_log", "Unpair Address: " + this.menuHost.activity.sectionTitle);
                Log.d("connection_log", "isConnected: " + isConnected);
                this.menuHost.activity.bleService.disconnect();
                Log.d("calibration_test", "onMenuItemClick: UNPAIR");
                this.menuHost.activity.startReconnectTimeout(10000);
                break;
            case R.id.watchRemove:
                // Removal needs network access; without it only a toast is shown. Both outcomes
                // return true.
                if (this.menuHost.activity.isNetworkAvailable()) {
                    Log.d("watch_operation", "onMenuItemClick: REMOVE");
                    this.menuHost.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getBoolean("isConnected", false);
                    // With a null UID the item does nothing. Otherwise the timeout starts before
                    // removeDevice is called, and isReconnect is then set to false.
                    if (this.menuHost.device.getWatchUid() != null) {
                        this.menuHost.activity.removingDevice = true;
                        this.menuHost.activity.pairingInProgress = true;
                        this.menuHost.activity.progressDialog.setMessage("Removing watch... ");
                        this.menuHost.activity.progressDialog.show();
                        this.menuHost.activity.startReconnectTimeout(10000);
                        this.menuHost.activity.removeDevice(this.menuHost.device.getWatchUid());
                        this.menuHost.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putBoolean("isReconnect", false).apply();
                        Log.d("reconnect_place", "reconnect false: 1");
                    }
                    return true;
                }
                Toast.makeText(this.menuHost.activity, "Please connect to Internet to remove device.", Toast.LENGTH_SHORT).show();
                return true;
        }
        // This line is reached after every break in the pair case and for any item id not listed.
        return true;
    }
}
