/*
 * Countdown timer tied to a CalibrationActivity whose tick and finish callbacks are both empty, so
 * running it changes nothing.
 */
package com.privanix.muse;

import android.os.CountDownTimer;

class CalibrationCountDownTimer extends CountDownTimer {
  final CalibrationActivity activity;

  CalibrationCountDownTimer(CalibrationActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }
}
