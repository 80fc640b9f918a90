/*
 * Debounced click action for the bots button: a tap calls the fragment's botClick, and
 * ButterKnife's base class ignores further taps until the main thread has handled the first.
 */
package com.privanix.muse.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BotClickAction extends DebouncingOnClickListener {
    final HomeActivityHomeFragment_ViewBinding binding;
    final HomeActivityHomeFragment fragment;

    BotClickAction(HomeActivityHomeFragment_ViewBinding binding, HomeActivityHomeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.botClick();
    }
}
