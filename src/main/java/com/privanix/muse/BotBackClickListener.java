/*
 * Debounced click handler that passes a tap on the bound view to the bot activity's back handling,
 * ignoring rapid repeat taps.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BotBackClickListener extends DebouncingOnClickListener {
  final BotActivity_ViewBinding binding;
  final BotActivity target;
  
  BotBackClickListener(BotActivity_ViewBinding binding, BotActivity target) {
    this.binding = binding;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.backClick();
  }
}
