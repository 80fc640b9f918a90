/*
 * Forwards clicks to FullScreenViewActivity.clickLeftRange. DebouncingOnClickListener ignores
 * clicks that arrive in quick succession, so a double tap triggers the call once.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClickLeftRangeListener extends DebouncingOnClickListener {
    final FullScreenViewActivity_ViewBinding binding;
    final FullScreenViewActivity activity;

    ClickLeftRangeListener(FullScreenViewActivity_ViewBinding binding, FullScreenViewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickLeftRange();
    }
}
