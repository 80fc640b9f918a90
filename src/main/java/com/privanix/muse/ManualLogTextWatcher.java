/*
 * Text listener for the search field of ManualLogSelectActivity; only onTextChanged does work, and
 * the other two callbacks stay empty because TextWatcher requires them.
 */
package com.privanix.muse;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the activity list by the search text as it is typed.
 */
class ManualLogTextWatcher implements TextWatcher {
    final ManualLogSelectActivity activity;

    ManualLogTextWatcher(ManualLogSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke starts a filter over the whole current text s, not only the changed part.
        activity.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
