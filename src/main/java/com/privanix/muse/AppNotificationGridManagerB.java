package com.privanix.muse;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager whose b() always returns false.
 */
class AppNotificationGridManagerB extends GridLayoutManager {
    final MyDeviceAppNotificationActivity activity;
    AppNotificationGridManagerB(MyDeviceAppNotificationActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean b() {
        return  false;
    }
}
