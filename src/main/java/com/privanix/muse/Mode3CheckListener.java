/*
 * Makes tb1, tb2 and tb3 behave as one choice: when the watched toggle turns on, it unchecks tb1
 * and tb2 and records selectedIndex 3. Turning it off changes nothing.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

class Mode3CheckListener implements CompoundButton.OnCheckedChangeListener {
    final MuseWatchConnectActivity activity;
    Mode3CheckListener(MuseWatchConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b)
        {
            this.activity.tb1.setChecked(false);
            this.activity.tb2.setChecked(false);
            this.activity.selectedIndex = 3;
        }
    }
}
