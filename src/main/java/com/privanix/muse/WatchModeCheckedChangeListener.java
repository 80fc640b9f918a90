/*
 * Keeps three radio buttons mutually exclusive and maps the checked one to the activity's
 * watchMode string.
 */
package com.privanix.muse;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class WatchModeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  /**
   * Each instance belongs to one selectedButton; the other two are the buttons it clears.
   */
  final MyDeviceWatchModeActivity activity;
  final RadioButton selectedButton;
  final RadioButton firstOtherButton;
  final RadioButton secondOtherButton;

  WatchModeCheckedChangeListener(
      MyDeviceWatchModeActivity activity,
      RadioButton selectedButton,
      RadioButton firstOtherButton,
      RadioButton secondOtherButton) {
    this.activity = activity;
    this.selectedButton = selectedButton;
    this.firstOtherButton = firstOtherButton;
    this.secondOtherButton = secondOtherButton;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      selectedButton.setChecked(isChecked);
      // Clearing the others fires their own listeners with isChecked false, which do nothing, so
      // the calls do not recurse.
      firstOtherButton.setChecked(!isChecked);
      secondOtherButton.setChecked(!isChecked);
      // Compares by identity with the activity's fields: checking rbDND sets watchMode to "dnd",
      // and a button matching none leaves watchMode unchanged.
      if (selectedButton == activity.rbSmartWatch) {
        activity.watchMode = "smart";
      } else if (selectedButton == activity.rbDND) {
        activity.watchMode = "dnd";
      } else if (selectedButton == activity.rbTimeOnly) {
        activity.watchMode = "timeOnlyMode";
      }
    }
  }
}
