/*
 * Binds the error screen's try-again button to clickTryAgain through a debounced listener,
 * throwing at construction if the layout lacks that id; unbind detaches the listener and may run
 * only once.
 */
package com.privanix.muse;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ErrorActivity_ViewBinding implements Unbinder {
  private ErrorActivity target;

  private View tryAgainView;

  public ErrorActivity_ViewBinding(final ErrorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_activity_error_try_again, "method 'clickTryAgain'");
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTryAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a second call fails at once instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
