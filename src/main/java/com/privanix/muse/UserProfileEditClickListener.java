/*
 * On each click, builds a new DateTimePicker for the profile activity and calls its showTimePicker
 * with the EditText given at construction.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import com.privanix.muse.ui.DateTimePicker;

class UserProfileEditClickListener implements View.OnClickListener {
  final UserProfileActivity activity;

  final EditText text;

  UserProfileEditClickListener(UserProfileActivity caller, EditText editText) {
    activity = caller;
    text = editText;
  }

  @Override public void onClick(View view) {
    new DateTimePicker(activity).showTimePicker(text);
  }
}
