/*
 * Click handler for the information screen whose only work is one updateUserDetails call per
 * accepted tap; which view was tapped does not change what runs.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click to updateUserDetails. The debouncing base class ignores a repeat click until
 * the next frame.
 */
class InformationSetUpClickListener extends DebouncingOnClickListener {
    final InformationActivity_ViewBinding binding;
    final InformationActivity activity;

    InformationSetUpClickListener(InformationActivity_ViewBinding binding, InformationActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.updateUserDetails();
    }
}
