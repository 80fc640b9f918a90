/*
 * Forwards clicks that pass ButterKnife's debouncing to CalibrationActivity.leftCalibrationClick,
 * using the activity given at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalibrationLeftClickListener extends DebouncingOnClickListener {
  final CalibrationActivity_ViewBinding binding;

  final CalibrationActivity activity;

  CalibrationLeftClickListener(CalibrationActivity_ViewBinding binding,
      CalibrationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is not passed on, so the activity method alone decides what the click does.
    activity.leftCalibrationClick();
  }
}
