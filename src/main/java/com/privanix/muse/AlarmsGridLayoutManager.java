/*
 * RecyclerView grid with spanCount columns per row whose vertical scrolling is switched off, so
 * the rows are shown without the list scrolling them itself.
 */
package com.privanix.muse;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager whose canScrollVertically() always returns false.
 */
class AlarmsGridLayoutManager extends GridLayoutManager {
    final MyDeviceAppNotificationActivity activity;
    AlarmsGridLayoutManager(MyDeviceAppNotificationActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        // With false, RecyclerView does not react to vertical drags or flings on this list.
        return  false;
    }
}
