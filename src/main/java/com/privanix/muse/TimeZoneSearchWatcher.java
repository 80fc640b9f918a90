/*
 * Hands the current search text to the adapter's filter on every change. Filter matches on a
 * worker thread and publishes the result later, and each new call cancels requests not yet
 * started, so fast typing ends with the list for the latest text.
 */
package com.privanix.muse;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the zone list by the search text as it is typed.
 */
class TimeZoneSearchWatcher implements TextWatcher {
    final TimeZoneActivity activity;

    TimeZoneSearchWatcher(TimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.timeZoneAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
