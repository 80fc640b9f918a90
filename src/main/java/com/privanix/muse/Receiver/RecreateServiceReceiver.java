/*
 * On its broadcast, logs and asks AppHelper to restart the BLE service, passing this receiver
 * along with the context.
 */
package com.privanix.muse.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privanix.muse.ble2.AppHelper;

public class RecreateServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("service_lifecycle","Restarting BLEService");
        // Any exception from the restart is caught and only logged, so a failed start never
        // escapes onReceive.
        try  {
            AppHelper.restartBleService(context,this);
        }
        catch(Exception e) {
           Log.d("service_lifecycle","Unable to start BLEService");
        }
    }
}
