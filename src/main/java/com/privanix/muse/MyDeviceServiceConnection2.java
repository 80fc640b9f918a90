/*
 * Service connection that publishes the bound BLE service into its activity's bleService field
 * while the binding is live, and nulls it on disconnect. Code that reads the field must expect
 * null before the bind completes and after a disconnect.
 */
package com.privanix.muse;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.privanix.muse.Service.BLEServiceNew;

class MyDeviceServiceConnection2 implements ServiceConnection {
    final MyDeviceSecondaryActivity activity;

    MyDeviceServiceConnection2(MyDeviceSecondaryActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast to LocalBinder only works for a binder returned by BLEServiceNew itself.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        //get the Service Instance
        activity.bleService = ((BLEServiceNew.LocalBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.bleService = null;
    }
}
