/*
 * Hides the keyboard when the sign-up name field loses focus, unless focus moved to the email or
 * password field.
 */
package com.privanix.muse;

import android.view.View;

class SignUpNameFocusListener implements View.OnFocusChangeListener{
    final SignUpActivity activity;

    SignUpNameFocusListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            if(!( activity.email.isFocused() || activity.password.isFocused())){
                activity.hideKeyboard(v);
            }
        }
    }
}
