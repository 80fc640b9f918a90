/*
 * Keeps three profile toggles exclusive: when the watched toggle is checked, it hides the extra
 * layout with GONE, so it takes no space. It also unchecks toggleOne and toggleTwo and records
 * "maintain" in pendingDeviceName. Unchecking does nothing here.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

class ProfileMaintainListener implements CompoundButton.OnCheckedChangeListener {
    final UserProfileActivity activity;
    final ToggleButton toggleOne;
    final ToggleButton toggleTwo;
    final LinearLayout layout;
    ProfileMaintainListener( UserProfileActivity activity, LinearLayout layout, ToggleButton toggleOne, ToggleButton toggleTwo) {
        this.activity = activity;
        this.layout = layout;
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            layout.setVisibility(View.GONE);
            toggleOne.setChecked(false);
            toggleTwo.setChecked(false);
            activity.pendingDeviceName= "maintain";
        }
    }
}
