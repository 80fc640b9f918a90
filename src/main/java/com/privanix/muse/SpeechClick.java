/*
 * Debounced ButterKnife click handler that forwards a tap to FitnessBotActivity.speechToText; the
 * base class ignores repeat taps until it re-enables itself on the main thread.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SpeechClick extends DebouncingOnClickListener {
    final FitnessBotActivity_ViewBinding binding;
    final FitnessBotActivity activity;
    SpeechClick(FitnessBotActivity_ViewBinding binding, FitnessBotActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.speechToText();
    }
}
