/*
 * Dialog button listener that closes the dialog it is attached to, whichever button was pressed,
 * and does nothing else.
 */
package com.privanix.muse.Fragment;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivityHomeFragment fragment;

    DismissDialogClickListener(HomeActivityHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
