/*
 * Row-click handler for AppNotificationAdapter that acts on the adapter's mode: mode 0 asks the
 * hosting activity to open an app picker for this row, mode 1 hands the row's package name back to
 * its activity, and other modes are only logged.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.InstalledAppsActivity;
import com.privanix.muse.MyDeviceAppNotificationActivity;

class AppItemClickListener3 implements View.OnClickListener {
    final AppNotificationAdapter adapter;
    final int position;
    AppItemClickListener3(AppNotificationAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        Log.d("activity_result", "clicked "+adapter.mode);
        // Each branch casts the context to a different activity, so the adapter's mode must match
        // the activity that created it or the cast throws.
        if(adapter.mode ==0)
        {
            ((MyDeviceAppNotificationActivity)adapter.context).launchAppPicker(position,1);}
        else if(adapter.mode ==1)
            ((InstalledAppsActivity)adapter.context).finishWithPackage(adapter.items.get(position).getPackageName());
        else
            Log.d("activity_result", "NON "+ adapter.mode);
    }
}
