/*
 * Click listener that forwards a click to the device actions activity's close(); Butter Knife's
 * debouncing base class filters rapid repeat clicks before doClick runs.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
    final MyDeviceActionsActivity_ViewBinding bindingRef;
    final MyDeviceActionsActivity activity;

    CloseClickListener(MyDeviceActionsActivity_ViewBinding bindingRef, MyDeviceActionsActivity activity) {
        this.bindingRef = bindingRef;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.close();
    }
}
