package com.privanix.muse.Fragment;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards the next button click to onClickNext. Created by the view binding.
 */
class NextClickAction extends b_2 {
    final HomeActivityHomeFragment_ViewBinding binding;
    final HomeActivityHomeFragment fragment;

    NextClickAction(HomeActivityHomeFragment_ViewBinding binding, HomeActivityHomeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        this.fragment.onClickNext();
    }
}
