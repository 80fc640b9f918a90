/*
 * Click handler for the calibration screen's previous control, built by the activity's view
 * binding; Butter Knife's debouncing base drops a repeat click that arrives before it re-enables,
 * then doClick calls prevClick.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalibrationPrevListener extends DebouncingOnClickListener {
  final CalibrationActivity_ViewBinding binding;
  
  final CalibrationActivity activity;
  
  CalibrationPrevListener(CalibrationActivity_ViewBinding binding,CalibrationActivity activity){
    this.binding=binding;
    this.activity=activity;
  }
  
  @Override
  public void doClick(View view){
    activity.prevClick();
  }
}
