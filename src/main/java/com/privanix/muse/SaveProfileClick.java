/*
 * Handles a click on the profile save control: it runs a Realm transaction built from this
 * listener, which carries the edit text and spinner, then posts the user details.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class SaveProfileClick implements View.OnClickListener {
    final UserProfileActivity activity;
    final EditText editText;
    final Spinner spinner;

    SaveProfileClick(UserProfileActivity activity, EditText editText, Spinner spinner) {
        this.activity = activity;
        this.editText = editText;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View view) {
        // executeTransaction runs synchronously, so the local save is done before postUserDetails
        // is called.
        activity.realm.executeTransaction(new UserProfileSaveTransaction(this));
        activity.postUserDetails();
    }
}
