/*
 * Moves from the connect screen to CalibrationActivity and closes the connect screen.
 */
package com.privanix.muse;

import android.content.Intent;

class MuseConnectToCalibrationRunnable implements Runnable {
  final MuseWatchConnectActivity activity;

  MuseConnectToCalibrationRunnable(MuseWatchConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(activity, CalibrationActivity.class);
    // Tags the intent with the caller's simple class name, "MuseWatchConnectActivity".
    intent.putExtra("activity", MuseWatchConnectActivity.class.getSimpleName());
    activity.startActivity(intent);
    activity.finish();
    // Called after startActivity and finish so the slide animations apply to this transition.
    activity.overridePendingTransition(R.anim.anim_slide_left_right, R.anim.anim_slide_right_left);
  }
}
