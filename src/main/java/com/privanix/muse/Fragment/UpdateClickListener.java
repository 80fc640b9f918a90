/*
 * Dialog button handler: the which argument is not checked, so any button it is set on acts the
 * same, and the store address is built from the running app's package name.
 */
package com.privanix.muse.Fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update Now" button of the new-version dialog: closes the dialog and opens this app's store
 * page, in the store app when one is installed, otherwise in the browser.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
    final HomeActivityHomeFragment fragment;

    UpdateClickListener(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first so the dialog does not stay up behind the store screen.
        dialog.dismiss();
        String packageName = this.fragment.getActivity().getPackageName();
        try {
            // Works only if an app handles the market scheme; otherwise startActivity throws
            // ActivityNotFoundException and the web address below is used.
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The same page over https; this second call has no catch around it.
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
