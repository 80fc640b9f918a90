package com.privanix.muse.Fragment;

import android.view.View;

import butterknife.a.b_2;

/**
 * Forwards the profile image click to accountClick. Created by the view binding.
 */
class AccountClickAction extends b_2 {
    final HomeActivityHomeFragment_ViewBinding binding;
    final HomeActivityHomeFragment fragment;

    AccountClickAction(HomeActivityHomeFragment_ViewBinding binding, HomeActivityHomeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        this.fragment.accountClick();
    }
}
