/*
 * When run, logs a debug line and calls startCalibration on the activity it holds; whoever posts
 * it sets any delay.
 */
package com.privanix.muse;

import android.util.Log;

class CalibrationDelayRunnable implements Runnable {
  final CalibrationActivity activity;
  
  CalibrationDelayRunnable(CalibrationActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void run(){
    Log.d("calibration_test","run: after 2s delay");
    activity.startCalibration();
  }
}
