/*
 * Handles incoming notification broadcasts by reconnecting to the saved watch if needed and, once
 * connected, writing an alert command chosen per app. The service's isEnabled flag gates handling,
 * and the static connection state decides between reconnecting (0) and alerting (2). An alert
 * needs an enabled notificationAlert AlertSetting in Realm, a nonzero preference for the
 * broadcast's package, and a watch mode other than timeOnlyMode.
 */
package com.privanix.muse.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.privanix.muse.model.AlertSetting;

import io.realm.Realm;
import io.realm.RealmConfiguration.Builder;
import io.realm.RealmQuery;
import io.realm.RealmResults;

class NotificationReceiver extends BroadcastReceiver {

    private final BLEServiceNew service;
    NotificationReceiver(BLEServiceNew service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.isEnabled) {
            // Cleared before any other work so later broadcasts are skipped until the flag is set
            // true again; scheduleDelayedTask runs right after.
            service.isEnabled = false;
            Log.d("notification_rcv", " receiverEnabled" + service.isEnabled);
            service.scheduleDelayedTask();


            String pack = intent.getStringExtra("package");

            Log.d("calibration_test__", " notification received: ");
            RealmQuery query = Realm.getInstance(new Builder().build()).where(AlertSetting.class);
            query.equalTo("", "notificationAlert");
            RealmResults alerts = query.findAll();

            // While disconnected, a reconnect is tried only if Bluetooth initialises and
            // reconnection is allowed, using the address saved under devicePreferences; with no
            // saved address nothing is attempted.
            if (BLEServiceNew.connectionState == 0) {

                if (service.initBluetooth() && service.isReconnectEnabled()) {
                    Log.d("service_lifecycle", " Gatt server Initialized");

                    service.deviceAddress = service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).getString("deviceAddress",null);
                    if (service.deviceAddress == null) {
                        Log.d("calibration_test", "onReceive: mDeviceMacAddress NULL");
                    } else {
                        service.connectToAddress(service.deviceAddress);
                    }
                }
            }

            // The state is read again here, so a broadcast that started a reconnect sends an alert
            // only if the state is already 2 by now.
            if (BLEServiceNew.connectionState == 2) {
                if (alerts.size() > 0) {
                    Log.d("calibration_test", " pass1: ");
                    Log.d("calibration_test", " pass1: " + ((AlertSetting) alerts.get(0)).isEnabled());
                    if (((AlertSetting) alerts.get(0)).isEnabled()) {
                        Log.d("calibration_test", " pass2: ");
                        SharedPreferences pref = service.getSharedPreferences("deviceAppNotificationPreference_",Context.MODE_PRIVATE);
                        // Per-app preference value selects which alert command is written to the watch
                        int rv = pref.getInt(pack, 0);
                        // Zero, the default for a package with no stored value, means the app was
                        // not selected, so no alert is sent.
                        if (rv != 0) {
                            Log.d("calibration_test", " pass3: app selected");

                            SharedPreferences devicePrefs = service.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
                            String watchMode = devicePrefs.getString("watch", "smart");
                            // A missing watch setting defaults to smart and proceeds; only
                            // timeOnlyMode returns before any write.
                            if (!watchMode.equals("timeOnlyMode")) {
                                Log.d("calibration_test", " pass4: not in time only mode");
                            } else {
                                return;
                            }
                            try {
                                // Values 1, 2 and 3 each send a different two-byte payload with
                                // the same 0x04 and 0x01 arguments; any other nonzero value writes
                                // nothing but is still logged.
                                if (rv == 1) {

                                    service.writeToService(service.getGattServices(), 0x04, 0x01, new byte[]{(byte) 0xD3, 0x00});
                                } else if (rv == 2) {
                                    service.writeToService(service.getGattServices(), 0x04, 0x01, new byte[]{(byte) 0xD2, 0x00});
                                } else if (rv == 3) {
                                    service.writeToService(service.getGattServices(), 0x04, 0x01, new byte[]{(byte) 0xD4, 0x00});
                                }
                                Log.d("calibration_test", "onReceive: " + pack + " rv " + rv);
                            } catch (IndexOutOfBoundsException | NullPointerException e) {
                                Log.e("calibration_test", e.toString());

                            }
                        }
                    }
                } else {
                    Log.d("notification_rcv", " pass1 failed");

                }
            }
        }
    }
}
