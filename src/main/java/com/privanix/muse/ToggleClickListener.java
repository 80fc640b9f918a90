/*
 * Flips the given ToggleButton on each click of the view it is set on; because setChecked changes
 * the state, it also fires any OnCheckedChangeListener attached to that toggle.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.ToggleButton;

class ToggleClickListener implements View.OnClickListener{
    final ToggleButton toggle;
    final MyDeviceAppNotificationActivity activity;
    ToggleClickListener(MyDeviceAppNotificationActivity activity, ToggleButton toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }
    @Override
    public void onClick(View view) {
        if (toggle.isChecked()) {
            toggle.setChecked(false);
        } else {
            toggle.setChecked(true);
        }
    }
}
