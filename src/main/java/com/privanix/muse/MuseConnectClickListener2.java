/*
 * Click handler whose only action is calling enableAllAlerts on MuseWatchConnectActivityNew.
 */
package com.privanix.muse;

import android.view.View;

class MuseConnectClickListener2 implements View.OnClickListener {
  final MuseWatchConnectActivityNew activity;

  MuseConnectClickListener2(MuseWatchConnectActivityNew activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.enableAllAlerts();
  }

}
