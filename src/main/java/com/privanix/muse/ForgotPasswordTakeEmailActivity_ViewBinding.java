/*
 * Binds ForgotPasswordTakeEmailActivity's views: it fills etEmail and routes the back and
 * reset-button clicks to backClick and clickResetPassword. It keeps both clicked views so that
 * unbind can remove their listeners and drop every reference to the activity.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordTakeEmailActivity_ViewBinding implements Unbinder {
  private ForgotPasswordTakeEmailActivity target;

  private View backView;

  private View resetPasswordView;

  public ForgotPasswordTakeEmailActivity_ViewBinding(final ForgotPasswordTakeEmailActivity target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, binding fails at once with a message naming etEmail.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_activity_forgot_password_take_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_activity_forgot_password_take_email_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_activity_forgot_password_take_email_reset_password, "method 'clickResetPassword'");
    resetPasswordView = view;
    // Debouncing ignores a second tap that arrives before the first is handled. This stops a
    // double tap from sending the reset request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordTakeEmailActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;

    // Removing the listeners lets the activity be collected, since each listener captured target.
    backView.setOnClickListener(null);
    backView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
