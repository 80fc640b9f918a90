/*
 * ButterKnife click listener that forwards each click to SOSActivity.save; its debouncing base
 * suppresses repeated quick clicks.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SosSaveClickListener extends DebouncingOnClickListener {
  final SOSActivity_ViewBinding binding;

  final SOSActivity activity;

  SosSaveClickListener(SOSActivity_ViewBinding binding, SOSActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.save();
  }
}
