/*
 * ButterKnife click listener that forwards each click to ForgotPasswordOtpActivity.backClick; its
 * DebouncingOnClickListener base suppresses repeated clicks that arrive in quick succession.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgotPasswordOtpBackListener extends DebouncingOnClickListener {
  final ForgotPasswordOtpActivity_ViewBinding binding;

  final ForgotPasswordOtpActivity activity;

  ForgotPasswordOtpBackListener(ForgotPasswordOtpActivity_ViewBinding binding,
      ForgotPasswordOtpActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.backClick();
  }
}
