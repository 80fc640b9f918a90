package com.privanix.muse.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final HomeActivityHomeFragment fragment;

    RefreshReceiver(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Redraws from the cached record, and only once both the record and its home data exist.
        if (this.fragment.homeRecord != null && this.fragment.homeRecord.getHomeData() != null) {
            this.fragment.displayHomeData(this.fragment.homeRecord.getHomeData());
        }
    }
}
