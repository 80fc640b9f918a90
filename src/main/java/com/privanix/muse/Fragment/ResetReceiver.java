/*
 * Broadcast receiver that rebuilds the fragment's view pager from its cached homeRecord summary;
 * neither the intent nor the context is read, so every broadcast it receives has the same effect.
 */
package com.privanix.muse.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResetReceiver extends BroadcastReceiver {
    final HomeActivityHomeFragment fragment;

    ResetReceiver(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Redraws from the cached record, and only once both the record and its summary exist.
        if (this.fragment.homeRecord != null && this.fragment.homeRecord.getSummaryJson() != null) {
            this.fragment.setupViewPager(this.fragment.homeRecord.getSummaryJson());
        }
    }
}
