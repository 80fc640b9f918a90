/*
 * Debounced click action for the pager's next control: a tap calls the fragment's onClickNext, and
 * ButterKnife's base class ignores further taps until the main thread has handled the first.
 */
package com.privanix.muse.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextClickAction extends DebouncingOnClickListener {
    final HomeActivityHomeFragment_ViewBinding binding;
    final HomeActivityHomeFragment fragment;

    NextClickAction(HomeActivityHomeFragment_ViewBinding binding, HomeActivityHomeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickNext();
    }
}
