/*
 * Debounced click handler created by the user profile view binding for the edit-user-details row;
 * an accepted click calls clickEditUserDetails on the activity.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserProfileEditDetailsListener extends DebouncingOnClickListener {
  final UserProfileActivity_ViewBinding binding;
  
  final UserProfileActivity activity;
  
  UserProfileEditDetailsListener(UserProfileActivity_ViewBinding binding,UserProfileActivity activity){
    this.binding=binding;
    this.activity=activity;
  }
  
  @Override
  public void doClick(View view){
    activity.clickEditUserDetails();
  }
}
