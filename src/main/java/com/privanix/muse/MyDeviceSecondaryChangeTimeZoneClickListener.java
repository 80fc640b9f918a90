/*
 * Forwards clicks that pass ButterKnife's debouncing to MyDeviceSecondaryActivity.chngeTimeZone,
 * using the activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyDeviceSecondaryChangeTimeZoneClickListener extends DebouncingOnClickListener {
  final MyDeviceSecondaryActivity_ViewBinding binding;

  final MyDeviceSecondaryActivity activity;

  MyDeviceSecondaryChangeTimeZoneClickListener(
      MyDeviceSecondaryActivity_ViewBinding binding, MyDeviceSecondaryActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every view this listener is attached to triggers the same
    // call.
    activity.chngeTimeZone();
  }
}
