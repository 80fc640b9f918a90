package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler created by the MyDeviceAppNotificationActivity view binding that forwards a click
 * to the activity's openVideo method.
 */
class MyDeviceVideoClickListener extends DebouncingOnClickListener {
    final MyDeviceAppNotificationActivity_ViewBinding binding;
    final MyDeviceAppNotificationActivity activity;

    MyDeviceVideoClickListener(MyDeviceAppNotificationActivity_ViewBinding viewBinding, MyDeviceAppNotificationActivity myDeviceAppNotificationActivity) {
        this.binding = viewBinding;
        this.activity = myDeviceAppNotificationActivity;
    }

    @Override
    public void doClick(View view) {
        // Because the base class debounces, repeated taps before clicks are re-enabled call
        // openVideo only once.
        this.activity.openVideo();
    }
}
