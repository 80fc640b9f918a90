/*
 * Keeps the daily tab exclusive. Checking it unchecks the other two tabs, disables it so a tap
 * cannot uncheck it, sets dateRange to daily and loads daily data.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

class DailyModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FullScreenViewActivity activity;

    DailyModeCheckListener(FullScreenViewActivity fullScreenViewActivity) {
        this.activity = fullScreenViewActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.tab2.setChecked(false);
            this.activity.tab3.setChecked(false);
            this.activity.tab1.setEnabled(false);
            this.activity.dateRange = "daily";
            // While initialized is set, a check only refreshes the daily date and then clears the
            // flag, so every later check runs a full loadDaily.
            if (this.activity.initialized) {
                this.activity.updateDailyDate();
                this.activity.initialized = false;
                return;
            }
            this.activity.loadDaily();
            return;
        }
        // Unchecked from code, the tab is enabled again so it can be chosen later.
        this.activity.tab1.setEnabled(true);
    }
}
