/*
 * Constructing the helper is all it does: it logs the calling activity's class name and asks
 * AppHelper to start the BLE service, so each new instance repeats that start request.
 */
package com.privanix.muse.Service;

import android.app.Activity;
import android.util.Log;

import com.privanix.muse.ble2.AppHelper;

/**
 * Made by the SOS screen. An SOS from the watch (0x31) is sent by BLEServiceNew, so setting up
 * the SOS contact makes sure that service is running.
 */
public class ServiceHelper {
    final Activity activity;

    public ServiceHelper(Activity activity) {
        this.activity = activity;
        Log.d("service_lifecycle", "ServiceHelper: " + activity.getClass().getSimpleName());
        AppHelper.startBleService(activity);
    }
}
