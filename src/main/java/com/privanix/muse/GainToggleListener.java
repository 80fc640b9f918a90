/*
 * Handles one of three goal toggles on the profile screen. When this toggle turns on, it shows a
 * layout, unchecks the two other toggles, and records "gain" as the pending goal name.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

class GainToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ToggleButton firstToggle;
    final ToggleButton secondToggle;
    final UserProfileActivity activity;
    final LinearLayout layout;

    GainToggleListener(UserProfileActivity userProfileActivity, LinearLayout linearLayout, ToggleButton toggleButton, ToggleButton toggleButton2) {
        this.activity = userProfileActivity;
        this.layout = linearLayout;
        this.firstToggle = toggleButton;
        this.secondToggle = toggleButton2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Turning the toggle off does nothing. When a sibling toggle unchecks this one, the layout
        // and pendingDeviceName stay as the sibling left them.
        if (isChecked) {
            this.layout.setVisibility(View.VISIBLE);
            this.firstToggle.setChecked(false);
            this.secondToggle.setChecked(false);
            // SaveProfileTransaction later reads this field and stores it as the profile's goal
            // type.
            this.activity.pendingDeviceName = "gain";
        }
    }
}
