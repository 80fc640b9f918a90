/*
 * ButterKnife click listener that forwards each click to SOSActivity.backClick; its debouncing
 * base suppresses repeated quick clicks.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SosBackClickListener extends DebouncingOnClickListener {
  final SOSActivity_ViewBinding binding;

  final SOSActivity activity;

  SosBackClickListener(SOSActivity_ViewBinding binding, SOSActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.backClick();
  }
}
