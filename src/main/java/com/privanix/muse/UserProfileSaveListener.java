/*
 * On click, writes the edited profile fields into the stored UserProfile inside one Realm
 * transaction, then posts the user details and dismisses the bottom sheet.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

class UserProfileSaveListener implements View.OnClickListener {
    final UserProfileActivity activity;
    final EditText birthDateEdit;
    final EditText startTimeEdit;
    final EditText endTimeEdit;
    final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    UserProfileSaveListener(UserProfileActivity activity, EditText birthDateEdit, EditText startTimeEdit, EditText endTimeEdit, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.activity = activity;
        this.birthDateEdit = birthDateEdit;
        this.startTimeEdit = startTimeEdit;
        this.endTimeEdit = endTimeEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // executeTransaction runs synchronously and commits before returning, so postUserDetails
        // sees the saved profile; if the transaction throws, Realm cancels it and the later steps
        // are skipped.
        activity.realm.executeTransaction(new UserProfileTransaction(this));
        activity.postUserDetails();
        dialog.dismiss();
    }
}
