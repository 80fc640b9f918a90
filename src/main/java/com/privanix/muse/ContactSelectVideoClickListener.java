/*
 * Debounced ButterKnife click listener for MyDeviceContactSelectActivity; an accepted tap opens
 * the video through openVideo, and quick repeat taps are ignored.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactSelectVideoClickListener extends DebouncingOnClickListener {
  final MyDeviceContactSelectActivity_ViewBinding binding;

  final MyDeviceContactSelectActivity activity;

  ContactSelectVideoClickListener(MyDeviceContactSelectActivity_ViewBinding binding, MyDeviceContactSelectActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    this.activity.openVideo();
  }
}
