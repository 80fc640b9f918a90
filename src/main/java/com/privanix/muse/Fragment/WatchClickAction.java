/*
 * Debounced click action for the watch icon: a tap calls the fragment's watchclick, and
 * ButterKnife's base class ignores further taps until the main thread has handled the first.
 */
package com.privanix.muse.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WatchClickAction extends DebouncingOnClickListener {
    final HomeActivityHomeFragment_ViewBinding binding;
    final HomeActivityHomeFragment fragment;

    WatchClickAction(HomeActivityHomeFragment_ViewBinding binding, HomeActivityHomeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.watchclick();
    }
}
