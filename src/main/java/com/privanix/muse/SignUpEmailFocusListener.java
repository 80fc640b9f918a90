/*
 * Hides the keyboard when the sign-up email field loses focus, unless focus moved to the name or
 * password field.
 */
package com.privanix.muse;

import android.view.View;

class SignUpEmailFocusListener implements View.OnFocusChangeListener {
    final SignUpActivity activity;

    SignUpEmailFocusListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            if(!( activity.name.isFocused() || activity.password.isFocused())){
                activity.hideKeyboard(v);
            }
        }
    }
}
