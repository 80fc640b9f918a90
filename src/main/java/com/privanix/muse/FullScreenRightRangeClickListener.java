/*
 * Forwards each accepted click to FullScreenViewActivity.clickRightRange; the ButterKnife
 * DebouncingOnClickListener base drops repeat clicks that arrive before it re-enables.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FullScreenRightRangeClickListener extends DebouncingOnClickListener {
    final FullScreenViewActivity_ViewBinding binding;
    final FullScreenViewActivity activity;

    FullScreenRightRangeClickListener(FullScreenViewActivity_ViewBinding binding, FullScreenViewActivity target) {
        this.binding = binding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.clickRightRange();
    }
}
