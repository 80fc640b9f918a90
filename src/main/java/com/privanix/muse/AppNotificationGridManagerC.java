package com.privanix.muse;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager whose b() always returns false.
 */
class AppNotificationGridManagerC extends GridLayoutManager {
    final MyDeviceAppNotificationActivity activity;
    AppNotificationGridManagerC(MyDeviceAppNotificationActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean b() {
        return false;
    }
}
