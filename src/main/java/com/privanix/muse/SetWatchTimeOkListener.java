/*
 * Debounced click handler that forwards a tap on the bound view to the set-watch-time activity's
 * onOk, dropping rapid repeat taps.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetWatchTimeOkListener extends DebouncingOnClickListener {
  final SetWatchTimeActivity_ViewBinding binding;
  final SetWatchTimeActivity target;
  
  SetWatchTimeOkListener(SetWatchTimeActivity_ViewBinding binding, SetWatchTimeActivity target) {
    this.binding = binding;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onOk();
  }
}
