/*
 * Click listener that builds a new PickerDialogHelper for the profile activity on each click and
 * calls showDurationDialog with the EditText it was given.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import com.privanix.muse.UIComponent.PickerDialogHelper;

class ProfileClickListener implements View.OnClickListener {
    final UserProfileActivity activity;
    final EditText editText;

     ProfileClickListener(UserProfileActivity userProfileActivity, EditText editText) {
        this.activity = userProfileActivity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        new PickerDialogHelper(this.activity).showDurationDialog(this.editText);
    }
}
