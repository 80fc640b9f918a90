/*
 * Handles a tap on a row's toggle image in AppListAdapter, in this order. It clears the saved
 * preference keyed "appRv_2pos_" plus the row index, then saves the row's package with section 0,
 * then asks MyDeviceAppNotificationActivity to refresh that row. The adapter's context must be
 * that activity.
 */
package com.privanix.muse.adapter;

import android.view.View;

import com.privanix.muse.MyDeviceAppNotificationActivity;

class AppRowActionListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final int position;

    AppRowActionListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((MyDeviceAppNotificationActivity) adapter.context).saveAppPreference("appRv_2pos_" + position, null);
        ((MyDeviceAppNotificationActivity) adapter.context).saveAppSection(adapter.apps.get(position).getPackageName(), 0);
        ((MyDeviceAppNotificationActivity) adapter.context).refreshAlarmApps(position);
    }
}
