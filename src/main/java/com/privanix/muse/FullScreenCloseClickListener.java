/*
 * Forwards each accepted click to FullScreenViewActivity.closeFullScreen; the ButterKnife
 * DebouncingOnClickListener base drops repeat clicks that arrive before it re-enables.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FullScreenCloseClickListener extends DebouncingOnClickListener {
    final FullScreenViewActivity_ViewBinding binding;
    final FullScreenViewActivity activity;

    FullScreenCloseClickListener(FullScreenViewActivity_ViewBinding binding, FullScreenViewActivity target) {
        this.binding = binding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.closeFullScreen();
    }
}
