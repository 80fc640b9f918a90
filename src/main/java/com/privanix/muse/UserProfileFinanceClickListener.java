/*
 * Forwards clicks that pass ButterKnife's debouncing to UserProfileActivity.financeClick, using
 * the activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserProfileFinanceClickListener extends DebouncingOnClickListener {
  final UserProfileActivity_ViewBinding binding;

  final UserProfileActivity activity;

  UserProfileFinanceClickListener(UserProfileActivity_ViewBinding binding,
      UserProfileActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every attached view triggers the same call.
    activity.financeClick();
  }
}
