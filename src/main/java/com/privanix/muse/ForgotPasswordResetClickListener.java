/*
 * Sends a click on the bound view to ForgotPasswordTakeEmailActivity.clickResetPassword. The
 * ButterKnife debouncing base class suppresses rapid repeat clicks before doClick runs, and the
 * stored binding is not used afterwards.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgotPasswordResetClickListener extends DebouncingOnClickListener {
    final ForgotPasswordTakeEmailActivity_ViewBinding binding;
    final ForgotPasswordTakeEmailActivity activity;

    ForgotPasswordResetClickListener(ForgotPasswordTakeEmailActivity_ViewBinding binding, ForgotPasswordTakeEmailActivity forgotPasswordTakeEmailActivity) {
        this.binding = binding;
        this.activity = forgotPasswordTakeEmailActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickResetPassword();
    }
}
