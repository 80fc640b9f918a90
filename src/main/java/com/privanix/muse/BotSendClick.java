/*
 * Debounced ButterKnife click handler that calls FitnessBotActivity.send; the base class ignores
 * repeat taps until it re-enables itself on the main thread.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BotSendClick extends DebouncingOnClickListener {
    final FitnessBotActivity_ViewBinding binding;
    final FitnessBotActivity activity;
    BotSendClick(FitnessBotActivity_ViewBinding binding, FitnessBotActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.send();
    }
}
