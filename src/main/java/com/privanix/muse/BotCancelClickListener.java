/*
 * Click listener that closes the bottom-sheet dialog it was built with by cancelling it, without
 * sending any message.
 */
package com.privanix.muse;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class BotCancelClickListener implements View.OnClickListener{
    final BottomSheetDialog dialog;
    final BotActivity activity;
    BotCancelClickListener(BotActivity activity, BottomSheetDialog dialog) {
        this.activity =activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
