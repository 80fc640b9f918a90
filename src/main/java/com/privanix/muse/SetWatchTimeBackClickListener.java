/*
 * Sends a click on the bound view to SetWatchTimeActivity.backClick. The ButterKnife debouncing
 * base class suppresses rapid repeat clicks before doClick runs, and the binding is only stored.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetWatchTimeBackClickListener extends DebouncingOnClickListener {
    final SetWatchTimeActivity_ViewBinding binding;
    final SetWatchTimeActivity activity;

    SetWatchTimeBackClickListener(SetWatchTimeActivity_ViewBinding setWatchTimeActivity_ViewBinding, SetWatchTimeActivity setWatchTimeActivity) {
        this.binding = setWatchTimeActivity_ViewBinding;
        this.activity = setWatchTimeActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.backClick();
    }
}
