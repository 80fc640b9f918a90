package com.privanix.muse;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

/**
 * Marks the email field while its text is not an email address; an empty field is not marked.
 */
class SignUpEmailTextWatcher implements TextWatcher {
    final SignUpActivity activity;

    SignUpEmailTextWatcher(SignUpActivity activity) {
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
        // matches requires the whole text to fit the pattern, so a trailing space makes an
        // otherwise valid address fail.
        if (s.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
            activity.email.setError(activity.getResources().getString(R.string.email_error));
        } else {
            activity.email.setError(null);
        }
    }
}
