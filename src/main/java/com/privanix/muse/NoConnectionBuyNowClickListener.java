/*
 * Debounced ButterKnife click listener for MyDeviceNoConnectionActivity; an accepted tap calls
 * onBuyNowClick, and quick repeat taps are ignored.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoConnectionBuyNowClickListener extends DebouncingOnClickListener {
  final MyDeviceNoConnectionActivity_ViewBinding binding;

  final MyDeviceNoConnectionActivity activity;

  NoConnectionBuyNowClickListener(MyDeviceNoConnectionActivity_ViewBinding binding,
      MyDeviceNoConnectionActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    this.activity.onBuyNowClick();
  }
}
