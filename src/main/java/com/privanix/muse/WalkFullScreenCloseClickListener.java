/*
 * Forwards clicks that pass ButterKnife's debouncing to WalkFullScreenActivity.closeCard, using
 * the activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WalkFullScreenCloseClickListener extends DebouncingOnClickListener {
  final WalkFullScreenActivity_ViewBinding binding;

  final WalkFullScreenActivity activity;

  WalkFullScreenCloseClickListener(
      WalkFullScreenActivity_ViewBinding binding, WalkFullScreenActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every view this listener is attached to triggers the same
    // call.
    activity.closeCard();
  }
}
