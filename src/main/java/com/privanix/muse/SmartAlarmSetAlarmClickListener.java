/*
 * Forwards clicks that pass ButterKnife's debouncing to SmartAlarmActivity.setAlarm, using the
 * activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmartAlarmSetAlarmClickListener extends DebouncingOnClickListener {
  final SmartAlarmActivity_ViewBinding binding;

  final SmartAlarmActivity activity;

  SmartAlarmSetAlarmClickListener(SmartAlarmActivity_ViewBinding binding,
      SmartAlarmActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every attached view triggers the same call.
    activity.setAlarm();
  }
}
