/*
 * Hands the bound BLE service to a calibration screen. When the binder arrives, it unwraps the
 * in-process service object and stores it on the activity so the activity can call it directly,
 * then logs whether that reference came back null. A disconnect only logs, and the stored
 * reference is left as it was.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.privanix.muse.Service.BLEServiceNew;

class CalibrationServiceConnection implements ServiceConnection {
    final CalibrationActivity activity;

    CalibrationServiceConnection(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d("calibration_test", "onServiceConnected: ");
        // The cast expects the binder to be the service's LocalBinder; a binder of any other type
        // would throw ClassCastException here.
        activity.bleService = ((BLEServiceNew.LocalBinder) iBinder).getService();
        if (activity.bleService == null) {
            Log.d("calibration_test", "onServiceConnected: BLE null");
        } else {
            Log.d("calibration_test", "onServiceConnected: BLE works");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.d("calibration_test", "onServiceDisconnected: ");
    }
}
