/*
 * Focus listener that builds a new PickerDialogHelper and calls showDurationDialog for its
 * EditText each time the field gains focus.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import com.privanix.muse.UIComponent.PickerDialogHelper;

class ProfileFocusListener implements View.OnFocusChangeListener {
    final UserProfileActivity activity;
    final EditText editText;

     ProfileFocusListener(UserProfileActivity userProfileActivity, EditText editText) {
        this.activity = userProfileActivity;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        // z is true when the view gains focus; losing focus does nothing.
        if (z) {
            new PickerDialogHelper(this.activity).showDurationDialog(this.editText);
        }
    }
}
