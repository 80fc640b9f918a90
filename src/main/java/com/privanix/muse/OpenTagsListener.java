/*
 * Debounced click listener, attached by BotActivity_ViewBinding to the iv_bot_at view, that
 * switches BotActivity's input row from the text field to keyword tags.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenTagsListener extends DebouncingOnClickListener {
    final BotActivity_ViewBinding binding;
    final BotActivity activity;

    OpenTagsListener(BotActivity_ViewBinding binding, BotActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.openTagsField();
    }
}
