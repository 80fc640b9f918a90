/*
 * Click handler that, on every click, builds a new PickerDialogHelper and shows its duration
 * dialog for the EditText this listener was created with.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import com.privanix.muse.UIComponent.PickerDialogHelper;

class UserProfileEditTextClickListener implements View.OnClickListener {
  final UserProfileActivity activity;

  final EditText editText;

  UserProfileEditTextClickListener(UserProfileActivity activity, EditText editText) {
    this.activity = activity;
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    new PickerDialogHelper(activity)
        .showDurationDialog(editText);
  }
}
