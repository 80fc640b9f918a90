/*
 * Handles the goal bottom sheet's save button. It writes the goal choices to Realm, then posts the
 * user details and closes the sheet.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class SaveProfileClickListener implements View.OnClickListener {
    final BottomSheetDialog dialog;
    final EditText text;
    final UserProfileActivity activity;

    SaveProfileClickListener(UserProfileActivity userProfileActivity, EditText editText, BottomSheetDialog bottomDialog) {
        this.activity = userProfileActivity;
        this.text = editText;
        this.dialog = bottomDialog;
    }

    @Override
    public void onClick(View view) {
        // executeTransaction commits before it returns, so the Realm write is complete before
        // postUserDetails is called.
        this.activity.realm.executeTransaction(new SaveProfileTransaction(this));
        this.activity.postUserDetails();
        // The sheet is dismissed last, after both the save and the post calls have returned.
        this.dialog.dismiss();
    }
}
