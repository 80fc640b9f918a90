/*
 * ButterKnife click listener that forwards each click to FitnessBotActivity.openTextField; the
 * DebouncingOnClickListener base suppresses repeated clicks arriving in quick succession.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FitnessBotTextFieldListener extends DebouncingOnClickListener {
  final FitnessBotActivity_ViewBinding binding;

  final FitnessBotActivity activity;

  FitnessBotTextFieldListener(FitnessBotActivity_ViewBinding binding,
      FitnessBotActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.openTextField();
  }
}
