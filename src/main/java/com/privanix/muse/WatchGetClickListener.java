package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler created by the WatchSetUpAndSkipActivity view binding that forwards a click to the
 * activity's getWatch method.
 */
class WatchGetClickListener extends DebouncingOnClickListener {
    final WatchSetUpAndSkipActivity_ViewBinding binding;
    final WatchSetUpAndSkipActivity activity;

    WatchGetClickListener(WatchSetUpAndSkipActivity_ViewBinding viewBinding, WatchSetUpAndSkipActivity watchSetUpAndSkipActivity) {
        this.binding = viewBinding;
        this.activity = watchSetUpAndSkipActivity;
    }

    @Override
    public void doClick(View view) {
        // Because the base class debounces, taps that arrive before clicks are re-enabled are
        // dropped before reaching getWatch.
        this.activity.getWatch();
    }
}
