/*
 * Forwards clicks that pass ButterKnife's debouncing to MyDeviceActivity.openCamera, using the
 * activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyDeviceOpenCameraClickListener extends DebouncingOnClickListener {
  final MyDeviceActivity_ViewBinding binding;

  final MyDeviceActivity activity;

  MyDeviceOpenCameraClickListener(MyDeviceActivity_ViewBinding binding,
      MyDeviceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every attached view triggers the same call.
    activity.openCamera();
  }
}
