/*
 * Debounced click listener that calls clickForgotPassword on the SignInActivity passed in, so a
 * quick double tap gives one call.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInForgotPasswordListener extends DebouncingOnClickListener {
  final SignInActivity_ViewBinding binding;

  final SignInActivity activity;

  SignInForgotPasswordListener(SignInActivity_ViewBinding viewBinding, SignInActivity caller) {
    binding = viewBinding;
    activity = caller;
  }

  @Override
  public void doClick(View view) {
    activity.clickForgotPassword();
  }
}
