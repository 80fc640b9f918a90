package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler created by the WatchSetUpAndSkipActivity view binding that forwards a click to the
 * activity's skipClick method.
 */
class WatchSkipClickListener extends DebouncingOnClickListener {
    final WatchSetUpAndSkipActivity_ViewBinding binding;
    final WatchSetUpAndSkipActivity activity;

    WatchSkipClickListener(WatchSetUpAndSkipActivity_ViewBinding viewBinding, WatchSetUpAndSkipActivity watchSetUpAndSkipActivity) {
        this.binding = viewBinding;
        this.activity = watchSetUpAndSkipActivity;
    }

    @Override
    public void doClick(View view) {
        // Because the base class debounces, taps that arrive before clicks are re-enabled are
        // dropped before reaching skipClick.
        this.activity.skipClick();
    }
}
