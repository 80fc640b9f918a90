/*
 * Debounced click listener that calls ivRightClick on HomBotNewActivity; ButterKnife's base class
 * ignores repeat clicks until its posted re-enable runs.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomBotRightNavClickListener extends DebouncingOnClickListener {
  final HomBotNewActivity_ViewBinding binding;

  final HomBotNewActivity activity;

  HomBotRightNavClickListener(HomBotNewActivity_ViewBinding binding, HomBotNewActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    this.activity.ivRightClick();
  }
}
