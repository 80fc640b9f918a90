/*
 * Handles a click on one contact slot. It records that slot's index as the activity's selected
 * position, then starts contact picking.
 */
package com.privanix.muse;

import android.view.View;

class ContactSelectClickListener implements View.OnClickListener {
    final int index;
    final MyDeviceContactSelectActivity activity;

    ContactSelectClickListener(MyDeviceContactSelectActivity myDeviceContactSelectActivity, int index) {
        this.activity = myDeviceContactSelectActivity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectedPosition = this.index;
        // Order matters here: selectedPosition already holds this slot's index when
        // pickContactForReplace(-1) runs.
        this.activity.pickContactForReplace(-1);
    }
}
