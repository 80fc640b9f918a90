/*
 * Debounced ButterKnife click listener for UserProfileActivity; an accepted tap calls logout, and
 * quick repeat taps are ignored.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserProfileLogoutListener extends DebouncingOnClickListener {
  final UserProfileActivity_ViewBinding binding;

  final UserProfileActivity activity;

  UserProfileLogoutListener(UserProfileActivity_ViewBinding binding, UserProfileActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    this.activity.logout();
  }
}
