package com.privanix.muse.Fragment;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards the watch icon click to watchclick. Created by the view binding.
 */
class WatchClickAction extends b_2 {
    final HomeActivityHomeFragment_ViewBinding binding;
    final HomeActivityHomeFragment fragment;

    WatchClickAction(HomeActivityHomeFragment_ViewBinding binding, HomeActivityHomeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        this.fragment.watchclick();
    }
}
