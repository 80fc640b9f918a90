/*
 * Click handler bound to one list position that, on click, clears the stored preference keyed by
 * that position, records the item's app name with section 0, and asks the activity to refresh from
 * that position.
 */
package com.privanix.muse.adapter;

import android.view.View;

import com.privanix.muse.MyDeviceAppNotificationActivity;

class DeviceAppClickListener implements View.OnClickListener {
    final DeviceAppAdapter adapter;
    /**
     * Captured when the listener is built, so onClick reads whatever item sits at this index when
     * the click happens.
     */
    final int position;

    DeviceAppClickListener(DeviceAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The adapter's context must be a MyDeviceAppNotificationActivity, or each cast below throws
     * ClassCastException; the three calls run in this order on every click.
     */
    @Override
    public void onClick(View v) {
        ((MyDeviceAppNotificationActivity) adapter.context).saveAppPreference("appRv_3pos_"+position,null);
        ((MyDeviceAppNotificationActivity) adapter.context).saveAppSection(adapter.items.get(position).getAppName(),0);
        ((MyDeviceAppNotificationActivity) adapter.context).refreshFitnessApps(position);
    }
}
