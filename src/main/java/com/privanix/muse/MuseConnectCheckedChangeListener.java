/*
 * Makes the first toggle exclusive: when it becomes checked, tb2 and tb3 are cleared and
 * selectedIndex is set to 1.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

class MuseConnectCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final MuseWatchConnectActivity activity;

  MuseConnectCheckedChangeListener(MuseWatchConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Unchecking does nothing here, so selectedIndex keeps its last value until another toggle
    // sets it.
    if (isChecked) {
      activity.tb2.setChecked(false);
      activity.tb3.setChecked(false);
      activity.selectedIndex = 1;
    } 
  }
}
