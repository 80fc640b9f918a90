/*
 * Forwards clicks that pass ButterKnife's debouncing to DeviceSetUpActivity.setUpDevice, using the
 * activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeviceSetUpClickListener extends DebouncingOnClickListener {
  final DeviceSetUpActivity_ViewBinding binding;

  final DeviceSetUpActivity activity;

  DeviceSetUpClickListener(DeviceSetUpActivity_ViewBinding binding,
      DeviceSetUpActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every view this listener is attached to triggers the same
    // call.
    activity.setUpDevice();
  }
}
