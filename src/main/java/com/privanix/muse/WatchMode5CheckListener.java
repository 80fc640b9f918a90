/*
 * Makes the fifth watch toggle exclusive. Checking it stops scanning, unchecks the other five
 * toggles, records selectedIndex 5 and enables the connect button with the active background.
 * Unchecking it disables the button and shows the inactive background.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

class WatchMode5CheckListener implements CompoundButton.OnCheckedChangeListener {
    final MuseWatchConnectActivityNew activity;

    WatchMode5CheckListener(MuseWatchConnectActivityNew museWatchConnectActivityNew) {
        this.activity = museWatchConnectActivityNew;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.stopScan();
            this.activity.tb1.setChecked(false);
            this.activity.tb2.setChecked(false);
            this.activity.tb3.setChecked(false);
            this.activity.tb4.setChecked(false);
            this.activity.tb6.setChecked(false);
            this.activity.selectedIndex = 5;
            // The button is enabled only after the siblings are unchecked. Any sibling listener
            // that disables the button on uncheck therefore runs first, and this enable is the
            // final state.
            this.activity.connectButton.setEnabled(true);
            this.activity.connectButton.setBackground(this.activity.getResources().getDrawable(R.drawable.btn_bg_active));
            return;
        }
        this.activity.connectButton.setEnabled(false);
        this.activity.connectButton.setBackground(this.activity.getResources().getDrawable(R.drawable.btn_bg_deactive));
    }
}
