/*
 * Forwards clicks that pass ButterKnife's debouncing to ErrorActivity.clickTryAgain, using the
 * activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ErrorTryAgainClickListener extends DebouncingOnClickListener {
  final ErrorActivity_ViewBinding binding;

  final ErrorActivity activity;

  ErrorTryAgainClickListener(ErrorActivity_ViewBinding binding, ErrorActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every attached view triggers the same call.
    activity.clickTryAgain();
  }
}
