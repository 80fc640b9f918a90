/*
 * Forwards each accepted click to MuseWatchConnectActivityNew.rescan; the ButterKnife
 * DebouncingOnClickListener base drops repeat clicks that arrive before it re-enables.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MuseNewRescanClickListener extends DebouncingOnClickListener {
    final MuseWatchConnectActivityNew_ViewBinding binding;
    final MuseWatchConnectActivityNew activity;

    MuseNewRescanClickListener(MuseWatchConnectActivityNew_ViewBinding binding, MuseWatchConnectActivityNew target) {
        this.binding = binding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.rescan();
    }
}
