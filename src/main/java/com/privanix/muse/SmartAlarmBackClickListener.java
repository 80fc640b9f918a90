/*
 * Forwards clicks that pass ButterKnife's debouncing to SmartAlarmActivity.backClick, using the
 * activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmartAlarmBackClickListener extends DebouncingOnClickListener {
  final SmartAlarmActivity_ViewBinding binding;

  final SmartAlarmActivity activity;

  SmartAlarmBackClickListener(SmartAlarmActivity_ViewBinding binding, SmartAlarmActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every attached view triggers the same call.
    activity.backClick();
  }
}
