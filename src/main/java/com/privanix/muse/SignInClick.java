/*
 * A debounced click listener that calls SignUpActivity.signInClick; its base class ignores rapid
 * repeat clicks before doClick is reached.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInClick extends DebouncingOnClickListener {
    final SignUpActivity_ViewBinding binding;
    final SignUpActivity activity;

    SignInClick(SignUpActivity_ViewBinding binding, SignUpActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.signInClick();
    }
}
