/*
 * Debounced ButterKnife click listener for SignUpActivity; an accepted tap calls signUpClick, and
 * quick repeat taps are ignored.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignUpClickListener2 extends DebouncingOnClickListener {
  final SignUpActivity_ViewBinding binding;

  final SignUpActivity activity;

  SignUpClickListener2(SignUpActivity_ViewBinding binding, SignUpActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    this.activity.signUpClick();
  }
}
