/*
 * Debouncing click listener that calls SignInActivity.signIn() when its view is clicked, keeping
 * references to the sign-in binding and the activity.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInClickListener extends DebouncingOnClickListener {
    final SignInActivity_ViewBinding bindingRef;
    final SignInActivity activity;

    SignInClickListener(SignInActivity_ViewBinding activityBinding, SignInActivity activity) {
        this.bindingRef = activityBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.signIn();
    }
}
