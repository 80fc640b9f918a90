package com.privanix.muse;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager whose b() always returns false.
 */
class AppNotificationGridManager extends GridLayoutManager {
    final MyDeviceAppNotificationActivity activity;
    AppNotificationGridManager(MyDeviceAppNotificationActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean b() {
        return  false;
    }
}
