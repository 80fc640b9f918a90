/*
 * Drives the watch connection flow from GATT broadcasts, but only while the activity is
 * connecting. A connect saves the watch and its address. Service discovery and the MTU change each
 * set one flag, and whichever arrives second finds both set, labels the button "Connected...",
 * stores prefVal 3, sets the GATT characteristic and enables alerts. A discovery failure or
 * disconnect stores prefVal 4 and shows the failure.
 */
package com.privanix.muse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

class MuseGattReceiver extends BroadcastReceiver {
    final MuseWatchConnectActivityNew activity;

    MuseGattReceiver(MuseWatchConnectActivityNew museWatchConnectActivityNew) {
        this.activity = museWatchConnectActivityNew;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts that arrive while connecting is false are ignored entirely.
        if (this.activity.connecting) {
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                this.activity.bleReady = true;
                Log.d("ble_callback_received", "connected: ");
                // saveWatch runs before the watch address is written to devicePreferences under
                // deviceAddress.
                this.activity.saveWatch();
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit();
                edit.putString("deviceAddress", this.activity.watchAddress);
                edit.apply();
            } else if (!"ACTION_GATT_DISCONNECTED".equals(action)) {
                if ("ON_SERVICES_DISCOVERED_SUCCESS".equals(action)) {
                    Log.d("ble_callback_received", "discovered: ");
                    MuseWatchConnectActivityNew museWatchConnectActivityNew = this.activity;
                    // alertsEnabled is set just before the check, so this branch continues only if
                    // ON_MTU_CHANGED has already set running. Otherwise the MTU branch finishes
                    // the work later.
                    museWatchConnectActivityNew.alertsEnabled = true;
                    if (museWatchConnectActivityNew.alertsEnabled && museWatchConnectActivityNew.running) {
                        this.activity.connectButton.setText("Connected...");
                        this.activity.connectPrefsEditor.putInt("prefVal", 3).apply();
                        this.activity.setGattCharacteristic();
                        // alertsPending lets enableAllAlerts run once while it stays true, even if
                        // both the discovery and MTU branches pass the check.
                        // setGattCharacteristic has no such guard.
                        if (!this.activity.alertsPending) {
                            this.activity.enableAllAlerts();
                            this.activity.alertsPending = true;
                        }
                    }
                } else if ("ON_SERVICES_DISCOVERED_FAIL".equals(action)) {
                    this.activity.connectPrefsEditor.putInt("prefVal", 4).apply();
                    this.activity.connectButton.setText("Failed...Try Again");
                    // A discovery failure drops the GATT connection through the bound service
                    // after labelling the button for a retry.
                    this.activity.bleService.disconnect();
                } else if ("ON_MTU_CHANGED".equals(action)) {
                    Log.d("ble_callback_received", "onMTUChanged: ");
                    MuseWatchConnectActivityNew museWatchConnectActivityNew3 = this.activity;
                    // This mirrors the discovery branch: running is set here, so setup proceeds
                    // only if discovery already set alertsEnabled.
                    museWatchConnectActivityNew3.running = true;
                    if (museWatchConnectActivityNew3.alertsEnabled && museWatchConnectActivityNew3.running) {
                        this.activity.connectButton.setText("Connected...");
                        this.activity.connectPrefsEditor.putInt("prefVal", 3).apply();
                        this.activity.setGattCharacteristic();
                        if (!this.activity.alertsPending) {
                            this.activity.enableAllAlerts();
                            this.activity.alertsPending = true;
                        }
                    }
                }
            } else if (!this.activity.activity.isDestroyed()) {
                this.activity.connectButton.setText("Connect");
                Toast.makeText(context, "Failed to connect, Please Try Again.", Toast.LENGTH_SHORT).show();
                this.activity.connectPrefsEditor.putInt("prefVal", 4).apply();
            }
        }
    }
}
