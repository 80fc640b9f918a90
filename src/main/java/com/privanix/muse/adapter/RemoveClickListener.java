/*
 * Toggle-click handler for AppNotificationAdapter rows. It clears the saved preference named
 * appRv_1pos_ plus the position, sets the row's package section to 0, and then asks the activity
 * to refresh its message apps at that position.
 */
package com.privanix.muse.adapter;

import android.util.Log;
import android.view.View;

import com.privanix.muse.MyDeviceAppNotificationActivity;

class RemoveClickListener implements View.OnClickListener {
    final AppNotificationAdapter adapter;
    final int position;
    RemoveClickListener(AppNotificationAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        ((MyDeviceAppNotificationActivity)adapter.context).saveAppPreference("appRv_1pos_"+position,null);
        ((MyDeviceAppNotificationActivity)adapter.context).saveAppSection(adapter.items.get(position).getPackageName(),0);
        ((MyDeviceAppNotificationActivity)adapter.context).refreshMessageApps(position);
        Log.d("notification_rcv", "onClick: removed at appRv_1pos_"+position);
    }
}
