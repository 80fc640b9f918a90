/*
 * Debounced ButterKnife click handler that calls TimeZoneActivity.closeView; the base class
 * ignores repeat taps until it re-enables itself on the main thread.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TimeZoneCloseClick extends DebouncingOnClickListener {
    final TimeZoneActivity_ViewBinding binding;
    final TimeZoneActivity activity;
    TimeZoneCloseClick(TimeZoneActivity_ViewBinding binding, TimeZoneActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.closeView();
    }
}
