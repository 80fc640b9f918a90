/*
 * Debounced click listener that calls back on the MuseWatchConnectActivity it was built with, so
 * rapid repeated taps within one frame trigger a single call.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WatchConnectBackListener extends DebouncingOnClickListener {
  final MuseWatchConnectActivity_ViewBinding binding;

  final MuseWatchConnectActivity activity;

  WatchConnectBackListener(MuseWatchConnectActivity_ViewBinding viewBinding,
      MuseWatchConnectActivity caller) {
    binding = viewBinding;
    activity = caller;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
