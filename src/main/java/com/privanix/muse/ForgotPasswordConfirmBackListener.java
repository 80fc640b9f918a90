/*
 * ButterKnife click listener that forwards each click to ForgotPasswordConfirmActivity.backClick;
 * its DebouncingOnClickListener base suppresses repeated clicks that arrive in quick succession.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgotPasswordConfirmBackListener extends DebouncingOnClickListener {
  final ForgotPasswordConfirmActivity_ViewBinding binding;

  final ForgotPasswordConfirmActivity activity;

  ForgotPasswordConfirmBackListener(ForgotPasswordConfirmActivity_ViewBinding binding,
      ForgotPasswordConfirmActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.backClick();
  }
}
