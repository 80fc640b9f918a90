/*
 * Grid layout manager for the contact selection list that keeps the normal grid placement but
 * turns off vertical scrolling.
 */
package com.privanix.muse;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

class ContactGridLayoutManager extends GridLayoutManager {
    final MyDeviceContactSelectActivity activity;

    /**
     * The int goes to GridLayoutManager as the span count. The activity is only stored.
     */
    ContactGridLayoutManager(MyDeviceContactSelectActivity myDeviceContactSelectActivity, Context context, int i) {
        super(context, i);
        this.activity = myDeviceContactSelectActivity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
