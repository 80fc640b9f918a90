/*
 * ButterKnife click listener that forwards each click to FitnessBotActivity.openTagsField; the
 * DebouncingOnClickListener base suppresses repeated clicks in quick succession.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FitnessBotTagsClickListener extends DebouncingOnClickListener {
  final FitnessBotActivity_ViewBinding binding;

  final FitnessBotActivity activity;

  FitnessBotTagsClickListener(FitnessBotActivity_ViewBinding binding,
      FitnessBotActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.openTagsField();
  }
}
