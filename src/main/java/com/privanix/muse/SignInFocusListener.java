/*
 * Hides the keyboard when the watched view loses focus, unless the email field now holds focus, so
 * moving into email keeps the keyboard up.
 */
package com.privanix.muse;

import android.view.View;

class SignInFocusListener implements View.OnFocusChangeListener {

    final SignInActivity activity;

    SignInFocusListener(SignInActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && !activity.email.isFocused()) {
            activity.hideKeyboard(view);
        }
    }
}
