/*
 * Closes the soft keyboard opened for BotActivity's etBot input as soon as the chat view moves
 * vertically, and only while that field holds focus.
 */
package com.privanix.muse;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard while the chat is scrolled, so it does not cover the messages.
 */
class ScrollChangeListener implements View.OnScrollChangeListener {
    final BotActivity activity;

    ScrollChangeListener(BotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A purely horizontal scroll keeps scrollY equal to oldScrollY and is ignored, as is any
        // scroll while etBot lacks focus.
        if (scrollY != oldScrollY && activity.etBot.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.etBot.getWindowToken(), 0);
        }
    }
}
