/*
 * Forwards each accepted click to MuseWatchConnectActivity.rescan; the ButterKnife
 * DebouncingOnClickListener base drops repeat clicks that arrive before it re-enables.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MuseRescanClickListener extends DebouncingOnClickListener {
    final MuseWatchConnectActivity_ViewBinding binding;
    final MuseWatchConnectActivity activity;

    MuseRescanClickListener(MuseWatchConnectActivity_ViewBinding binding, MuseWatchConnectActivity target) {
        this.binding = binding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.rescan();
    }
}
