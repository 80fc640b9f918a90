/*
 * Hides the sign-in keyboard when a field loses focus, unless focus has moved to the password
 * field.
 */
package com.privanix.muse;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
  final SignInActivity activity;

  PasswordFocusListener(SignInActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if ((!hasFocus) && (!this.activity.password.isFocused())) {
      this.activity.hideKeyboard(view);
    }
  }
}
