/*
 * Wires ForgotPasswordConfirmActivity to its layout: both password fields are assigned, the back
 * view calls backClick and the action button calls clickPasswordChange, each through a debounced
 * listener. unbind removes both listeners and may run only once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordConfirmActivity_ViewBinding implements Unbinder {
  private ForgotPasswordConfirmActivity target;

  private View backView;

  private View changePasswordView;

  public ForgotPasswordConfirmActivity_ViewBinding(final ForgotPasswordConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // Both ids must be EditText views in the layout, or binding throws here before
    // validatePasswords can read them.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_activity_forgot_password_confirm_password, "field 'etPassword'", EditText.class);
    target.etPasswordReEnter = Utils.findRequiredViewAsType(source, R.id.et_activity_forgot_password_confirm_password_re_enter, "field 'etPasswordReEnter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_activity_forgot_password_confirm_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_activity_forgot_password_confirm, "method 'clickPasswordChange'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPasswordChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops their reference to the activity; target is already null, so a
    // second unbind throws.
    backView.setOnClickListener(null);
    backView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
