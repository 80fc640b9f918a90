/*
 * Makes tb1, tb2 and tb3 behave as one choice: when the watched toggle turns on, it unchecks tb1
 * and tb3 and records selectedIndex 2. Turning it off changes nothing.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

class Mode2CheckListener implements CompoundButton.OnCheckedChangeListener {
    final MuseWatchConnectActivity activity;
    Mode2CheckListener(MuseWatchConnectActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b)
        {
            activity.tb1.setChecked(false);
            activity.tb3.setChecked(false);
            activity.selectedIndex = 2;
        }
    }
}
