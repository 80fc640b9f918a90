/*
 * Debounced click handler that opens the bot activity's actions dialog when the bound view is
 * tapped; the base class drops rapid repeat taps.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BotActionsDialogListener extends DebouncingOnClickListener {
  final BotActivity_ViewBinding binding;
  final BotActivity target;
  
  BotActionsDialogListener(BotActivity_ViewBinding binding, BotActivity target) {
    this.binding = binding;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.attherateActionsDialogBox();
  }
}
