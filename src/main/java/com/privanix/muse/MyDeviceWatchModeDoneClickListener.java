/*
 * Forwards clicks that pass ButterKnife's debouncing to MyDeviceWatchModeActivity.onDoneClock,
 * using the activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyDeviceWatchModeDoneClickListener extends DebouncingOnClickListener {
  final MyDeviceWatchModeActivity_ViewBinding binding;

  final MyDeviceWatchModeActivity activity;

  MyDeviceWatchModeDoneClickListener(MyDeviceWatchModeActivity_ViewBinding binding,
      MyDeviceWatchModeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every view this listener is attached to triggers the same
    // call.
    activity.onDoneClock();
  }
}
