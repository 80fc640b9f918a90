/*
 * Handles a tap on one DeviceAppAdapter row by branching on the adapter's mode and casting its
 * context to the matching host activity. That activity then receives either the row position or
 * the row's package name.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.InstalledAppsActivity;
import com.privanix.muse.MyDeviceAppNotificationActivity;

class AppItemClickListener2 implements View.OnClickListener {

    final DeviceAppAdapter adapter;
    /**
     * Index into adapter.items captured at construction; mode 1 reads the package name at this
     * index when clicked.
     */
    final int position;

    AppItemClickListener2(DeviceAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.d("activity_result","clicked "+adapter.mode);
        // mode 0: hosted by MyDeviceAppNotificationActivity, mode 1: hosted by InstalledAppsActivity
        if (adapter.mode == 0) {
            ((MyDeviceAppNotificationActivity) adapter.context).launchAppPicker(position, 3);
        } else if (adapter.mode == 1) {
            ((InstalledAppsActivity) adapter.context).finishWithPackage(adapter.items.get(position).getPackageName());
        } else {
            Log.d("activity_result","NON "+adapter.mode);
        }
    }
}
