/*
 * ButterKnife click listener that forwards each click to
 * ForgotPasswordOtpActivity.clickResetPassword; its DebouncingOnClickListener base suppresses
 * repeated clicks arriving in quick succession.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgotPasswordOtpResetListener extends DebouncingOnClickListener {
  final ForgotPasswordOtpActivity_ViewBinding binding;

  final ForgotPasswordOtpActivity activity;

  ForgotPasswordOtpResetListener(ForgotPasswordOtpActivity_ViewBinding binding,
      ForgotPasswordOtpActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickResetPassword();
  }
}
