/*
 * Hides the keyboard when the sign-up password field loses focus, unless focus moved to the email
 * or name field.
 */
package com.privanix.muse;

import android.view.View;

class SignUpPasswordFocusListener implements View.OnFocusChangeListener {
    final SignUpActivity activity;

    SignUpPasswordFocusListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!(activity.email.isFocused() || activity.name.isFocused())) {
                activity.hideKeyboard(v);
            }
        }
    }
}
