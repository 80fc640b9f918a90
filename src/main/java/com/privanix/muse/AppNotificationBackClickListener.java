/*
 * Click listener that turns a tap into one backClick() call on MyDeviceAppNotificationActivity;
 * ButterKnife's base onClick ignores further taps until its posted re-enable has run, then calls
 * doClick.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced back tap on the app notification screen, passed to backClick; the binding is not read
 * here.
 */
class AppNotificationBackClickListener extends DebouncingOnClickListener {
    final MyDeviceAppNotificationActivity_ViewBinding binding;
    final MyDeviceAppNotificationActivity activity;

    AppNotificationBackClickListener(MyDeviceAppNotificationActivity_ViewBinding viewBinding, MyDeviceAppNotificationActivity myDeviceAppNotificationActivity) {
        this.binding = viewBinding;
        this.activity = myDeviceAppNotificationActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.backClick();
    }
}
