/*
 * Forwards taps on the contact-select screen's back view to
 * MyDeviceContactSelectActivity.backClick(), inheriting ButterKnife's debouncing of rapid repeat
 * clicks.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final MyDeviceContactSelectActivity_ViewBinding binding;
    final MyDeviceContactSelectActivity activity;

    BackClickListener(MyDeviceContactSelectActivity_ViewBinding binding, MyDeviceContactSelectActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * The debouncing base class calls this in place of onClick.
     */
    @Override
    public void doClick(View view) {
        activity.backClick();
    }
}
