/*
 * One of the toggles that behave as a radio group: checking it stops the scan, unchecks the five
 * other toggles, sets selectedIndex to 1 and enables the connect button with the active
 * background.
 */
package com.privanix.muse;

import android.content.res.Resources;
import android.widget.Button;
import android.widget.CompoundButton;

class MuseConnectModeOneCheckListener implements CompoundButton.OnCheckedChangeListener {
  final MuseWatchConnectActivityNew activity;

  MuseConnectModeOneCheckListener(MuseWatchConnectActivityNew activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Button button;
    Resources resources;
    int id;
    if (isChecked) {
      activity.stopScan();
      activity.tb2.setChecked(false);
      activity.tb3.setChecked(false);
      activity.tb4.setChecked(false);
      activity.tb5.setChecked(false);
      activity.tb6.setChecked(false);
      activity.selectedIndex = 1;
      // The button is enabled only after the setChecked(false) calls. Any of those toggles that
      // was checked runs its own listener, which disables the button, so the button ends up
      // enabled.
      activity.connectButton.setEnabled(true);
      button = activity.connectButton;
      resources = activity.getResources();
      id = R.drawable.btn_bg_active;
    } else {
      activity.connectButton.setEnabled(false);
      button = activity.connectButton;
      resources = activity.getResources();
      id = R.drawable.btn_bg_deactive;
    }
    button.setBackground(resources.getDrawable(id));
  }

}
