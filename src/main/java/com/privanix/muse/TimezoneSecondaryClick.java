/*
 * Debounced ButterKnife click handler that calls MyDeviceActivity.openSecondaryTimezone; the base
 * class ignores repeat taps until it re-enables itself on the main thread.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TimezoneSecondaryClick extends DebouncingOnClickListener {
    final MyDeviceActivity_ViewBinding binding;
    final MyDeviceActivity activity;
    TimezoneSecondaryClick(MyDeviceActivity_ViewBinding binding, MyDeviceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.openSecondaryTimezone();
    }
}
