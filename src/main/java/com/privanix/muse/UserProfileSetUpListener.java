/*
 * Debounced click handler created by the user profile view binding for the device setup text; an
 * accepted click calls clickSetUpDevice on the activity.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserProfileSetUpListener extends DebouncingOnClickListener {
  final UserProfileActivity_ViewBinding binding;
  
  final UserProfileActivity activity;
  
  UserProfileSetUpListener(UserProfileActivity_ViewBinding binding,UserProfileActivity activity){
    this.binding=binding;
    this.activity=activity;
  }
  
  @Override
  public void doClick(View view){
    activity.clickSetUpDevice();
  }
}
