/*
 * Fills SignInActivity's email and password fields and attaches listeners for forgot password,
 * sign in and sign up, each holding this binding and the activity. unbind() clears all three and
 * can run only once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    /**
     * References kept solely for unbind().
     */
    private View forgotPasswordView;
    private View signInView;
    private View signUpView;

    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        target.email = Utils.findRequiredViewAsType(source, R.id.et_sign_in_email, "field 'email'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_sign_in_password, "field 'password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sign_in_forgot_password, "method 'clickForgotPassword'");
        forgotPasswordView = view;
        view.setOnClickListener(new SignInForgotPasswordListener(this, target));
        view = Utils.findRequiredView(source, R.id.bt_sign_in, "method 'signIn'");
        signInView = view;
        view.setOnClickListener(new SignInClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_sign_in_signup, "method 'signUpClick'");
        signUpView = view;
        view.setOnClickListener(new SignUpClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeat call fail with a clear message instead of touching
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        signInView.setOnClickListener(null);
        signInView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
    }
}
