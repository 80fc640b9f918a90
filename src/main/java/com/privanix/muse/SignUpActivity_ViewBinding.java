/*
 * Binds SignUpActivity's email, name and password fields and the listeners for the sign-in link
 * and the sign-up button. unbind() undoes the listener wiring and may run only once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignUpActivity_ViewBinding implements Unbinder {
    private SignUpActivity target;

    /**
     * Stored only so that unbind() can detach their listeners.
     */
    private View signInView;
    private View signUpView;

    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws immediately if the id is missing or the view is not an
        // EditText.
        target.email = Utils.findRequiredViewAsType(source, R.id.et_sign_up_email, "field 'email'", EditText.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.et_sign_up_name, "field 'name'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_sign_up_password, "field 'password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sign_up_signin, "method 'signInClick'");
        signInView = view;
        view.setOnClickListener(new SignInClick(this, target));
        view = Utils.findRequiredView(source, R.id.bt_sign_up, "method 'signUpClick'");
        signUpView = view;
        view.setOnClickListener(new SignUpClickListener2(this, target));
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        signInView.setOnClickListener(null);
        signInView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
    }
}
