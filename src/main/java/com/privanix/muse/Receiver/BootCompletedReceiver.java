/*
 * Reacts to a delivered broadcast, which the log treats as boot completion, by logging and
 * starting the BLE service through AppHelper with the receiving context.
 */
package com.privanix.muse.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privanix.muse.ble2.AppHelper;

public class BootCompletedReceiver extends BroadcastReceiver {
    private String tag = BootCompletedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("service_lifecycle","BootCompleted..Starting BLEService");
        AppHelper.startBleService(context);
    }
}
