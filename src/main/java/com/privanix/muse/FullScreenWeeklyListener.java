/*
 * When checked, it switches the full-screen view to a weekly range: it clears tab3 and tab1,
 * disables tab2 and sets the week range. Unchecking re-enables tab2.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

import com.privanix.muse.date.DateUtils;

class FullScreenWeeklyListener implements CompoundButton.OnCheckedChangeListener {
  final FullScreenViewActivity activity;

  FullScreenWeeklyListener(FullScreenViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      this.activity.tab3.setChecked(false);
      this.activity.tab1.setChecked(false);
      this.activity.tab2.setEnabled(false);
      this.activity.weekRange = DateUtils.getCalendarRange(this.activity.date, 7);
      this.activity.dateRange = "weekly";
      // If initialized is false, the weekly data is loaded. If it is true, the date is updated
      // instead and the flag is reset, so later checks go back to calling loadWeekly.
      if (!this.activity.initialized) {
        this.activity.loadWeekly();
        return;
      }
      this.activity.updateWeeklyDate();
      this.activity.initialized = false;
      return;
    }
    this.activity.tab2.setEnabled(true);
  }
}
