/*
 * Receiver whose every broadcast carrying a non-null profilePicUrl extra leads to one
 * loadProfilePic call on the fragment with that string unchanged.
 */
package com.privanix.muse.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the profile picture whose address comes in the "profilePicUrl" extra of the
 * "profilePicUpdated" broadcast. A broadcast without that extra changes nothing.
 */
class ProfilePicReceiver extends BroadcastReceiver {
    final HomeActivityHomeFragment fragment;

    ProfilePicReceiver(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra gives null both when the extra is missing and when it holds something
        // other than a String.
        String url = intent.getStringExtra("profilePicUrl");
        if (url != null) {
            this.fragment.loadProfilePic(url);
        }
    }
}
