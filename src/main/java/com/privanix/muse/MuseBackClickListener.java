/*
 * Debounced click handler that calls the watch-connect activity's back handling when the bound
 * view is tapped; the base class drops rapid repeat taps.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MuseBackClickListener extends DebouncingOnClickListener {
  final MuseWatchConnectActivityNew_ViewBinding binding;
  final MuseWatchConnectActivityNew target;
  
  MuseBackClickListener(MuseWatchConnectActivityNew_ViewBinding binding, MuseWatchConnectActivityNew target) {
    this.binding = binding;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.back();
  }
}
