/*
 * Forwards clicks that pass ButterKnife's debouncing to WatchActivationActivity.nextClick, using
 * the activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WatchActivationNextClickListener extends DebouncingOnClickListener {
  final WatchActivationActivity_ViewBinding binding;

  final WatchActivationActivity activity;

  WatchActivationNextClickListener(WatchActivationActivity_ViewBinding binding,
      WatchActivationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every view this listener is attached to triggers the same
    // call.
    activity.nextClick();
  }
}
