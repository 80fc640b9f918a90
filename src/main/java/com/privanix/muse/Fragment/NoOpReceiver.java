package com.privanix.muse.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver whose onReceive does nothing, so a broadcast to it changes nothing.
 */
class NoOpReceiver extends BroadcastReceiver {
    final HomeActivityHomeFragment fragment;

    NoOpReceiver(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
