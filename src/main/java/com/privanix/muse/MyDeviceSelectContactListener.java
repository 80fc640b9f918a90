/*
 * Click handler from a view binding that opens contact selection on its device activity. Extending
 * ButterKnife's DebouncingOnClickListener drops a click that arrives right after another debounced
 * click.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The binding reference is kept but never read here; only the activity is used.
 */
class MyDeviceSelectContactListener extends DebouncingOnClickListener {
    final MyDeviceActivity_ViewBinding binding;
    final MyDeviceActivity activity;

    MyDeviceSelectContactListener(MyDeviceActivity_ViewBinding binding, MyDeviceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.openSelectContact();
    }
}
