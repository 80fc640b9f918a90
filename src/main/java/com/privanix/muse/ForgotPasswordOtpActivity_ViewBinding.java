/*
 * Binds ForgotPasswordOtpActivity's views: it fills otpView and routes clicks on the back and
 * reset views to backClick and clickResetPassword. It keeps both clicked views so that unbind can
 * detach their listeners and drop its references.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mukesh.OtpView;

public class ForgotPasswordOtpActivity_ViewBinding implements Unbinder {
  private ForgotPasswordOtpActivity target;

  private View backView;

  private View resetPasswordView;

  public ForgotPasswordOtpActivity_ViewBinding(final ForgotPasswordOtpActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the member in ButterKnife's error if the id is missing from the
    // layout.
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpView.class);
    view = Utils.findRequiredView(source, R.id.rl_activity_forgot_password_otp_back, "method 'backClick'");
    backView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // This keeps a double tap from starting the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_activity_forgot_password_otp, "method 'clickResetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordOtpActivity target = this.target;
    // unbind works only once, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpView = null;

    // Clearing the listeners releases the anonymous classes that hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
