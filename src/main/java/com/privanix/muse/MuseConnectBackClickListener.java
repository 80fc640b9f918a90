/*
 * Click handler that sets the activity's connecting flag, starts connecting to the selected
 * device, and then hides the back button.
 */
package com.privanix.muse;

import android.view.View;

class MuseConnectBackClickListener implements View.OnClickListener {
  final MuseWatchConnectActivityNew activity;

  MuseConnectBackClickListener(MuseWatchConnectActivityNew activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.connecting = true;
    activity.connectToSelectedDevice();
    activity.backBtn.setVisibility(View.GONE);
  }
}
