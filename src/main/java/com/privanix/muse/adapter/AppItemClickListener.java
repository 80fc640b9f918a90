/*
 * Handles a tap on a row of AppListAdapter, choosing the action by the adapter's mode. Mode 0 asks
 * MyDeviceAppNotificationActivity to launch its app picker for this row, and mode 1 returns the
 * row's package name through InstalledAppsActivity. Any other mode only logs.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.InstalledAppsActivity;
import com.privanix.muse.MyDeviceAppNotificationActivity;

class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final int position;

    AppItemClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.d("activity_result","clicked "+adapter.mode);
        // Each cast needs the adapter's context to be that exact activity, otherwise it throws
        // ClassCastException.
        if(adapter.mode==0){
            ((MyDeviceAppNotificationActivity) adapter.context).launchAppPicker(position, 2);
        }else if(adapter.mode==1){
            ((InstalledAppsActivity)adapter.context).finishWithPackage(adapter.apps.get(position).getPackageName());
        }else{
            Log.d("activity_result","NON "+adapter.mode);
        }
    }
}
