/*
 * Forwards each accepted click to MuseWatchConnectActivity.connect_to_device; the ButterKnife
 * DebouncingOnClickListener base drops repeat clicks that arrive before it re-enables.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MuseConnectClickListener extends DebouncingOnClickListener {
    final MuseWatchConnectActivity_ViewBinding binding;
    final MuseWatchConnectActivity activity;

    MuseConnectClickListener(MuseWatchConnectActivity_ViewBinding binding, MuseWatchConnectActivity target) {
        this.binding = binding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.connect_to_device();
    }
}
