/*
 * When checked, it switches the full-screen view to a monthly range: it clears tab1 and tab2,
 * disables tab3, sets the month range and loads the monthly data. Unchecking re-enables tab3.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

import com.privanix.muse.date.DateUtils;

class FullScreenMonthlyListener implements CompoundButton.OnCheckedChangeListener {
  final FullScreenViewActivity activity;

  FullScreenMonthlyListener(FullScreenViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      this.activity.tab1.setChecked(false);
      this.activity.tab2.setChecked(false);
      this.activity.tab3.setEnabled(false);
      this.activity.monthRange = DateUtils.getCalendarRange(this.activity.date, 5);
      this.activity.dateRange = "monthly";
      this.activity.loadMonthly();
      // Returning here skips the re-enable below, so tab3 stays disabled while monthly is active.
      return;
    }
    this.activity.tab3.setEnabled(true);
  }
}
