/*
 * Forwards clicks on a bound view to the contact selection activity's onContactSelect. The
 * debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactSelectClick extends DebouncingOnClickListener {
    final MyDeviceContactSelectActivity_ViewBinding binding;
    final MyDeviceContactSelectActivity activity;

    ContactSelectClick(MyDeviceContactSelectActivity_ViewBinding binding, MyDeviceContactSelectActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onContactSelect();
    }
}
