/*
 * After every edit only the password's length is checked, and the error on the activity's password
 * field is set or cleared. For example, 7 characters keep the error and 8 clear it.
 */
package com.privanix.muse;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the password field while it has fewer than 8 characters, the rule validateInputs applies;
 * an empty field is not marked.
 */
class SignUpPasswordTextWatcher implements TextWatcher {
    final SignUpActivity activity;

    SignUpPasswordTextWatcher(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length counts every character, spaces included, so "abcd efg" counts as 8 and passes.
        if (s.length() > 0 && s.length() < 8) {
            activity.password.setError(activity.getResources().getString(R.string.password_error));
        } else {
            activity.password.setError(null);
        }
    }
}
