/*
 * Forwards each accepted click to BotActivity.speechToText; the ButterKnife
 * DebouncingOnClickListener base drops repeat clicks that arrive before it re-enables.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BotSpeechClickListener extends DebouncingOnClickListener {
    final BotActivity_ViewBinding binding;
    final BotActivity activity;

    BotSpeechClickListener(BotActivity_ViewBinding binding, BotActivity target) {
        this.binding = binding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.speechToText();
    }
}
