/*
 * Debounced ButterKnife click handler that forwards a tap to FitnessBotActivity.click1; the base
 * class ignores repeat taps until it re-enables itself on the main thread.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BotClickOneListener extends DebouncingOnClickListener {
    final FitnessBotActivity_ViewBinding binding;
    final FitnessBotActivity activity;
    BotClickOneListener(FitnessBotActivity_ViewBinding binding, FitnessBotActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.click1();
    }
}
