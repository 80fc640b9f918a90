/*
 * Forwards clicks that pass ButterKnife's debouncing to ManualLogSelectActivity.closeView, using
 * the activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ManualLogCloseClickListener extends DebouncingOnClickListener {
  final ManualLogSelectActivity_ViewBinding binding;

  final ManualLogSelectActivity activity;

  ManualLogCloseClickListener(ManualLogSelectActivity_ViewBinding binding,
      ManualLogSelectActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every view this listener is attached to triggers the same
    // call.
    activity.closeView();
  }
}
