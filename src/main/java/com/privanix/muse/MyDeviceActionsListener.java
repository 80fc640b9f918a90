/*
 * Debounced click handler created by the MyDevice view binding; each accepted click calls
 * openActions on the activity it holds.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyDeviceActionsListener extends DebouncingOnClickListener {
  final MyDeviceActivity_ViewBinding binding;
  
  final MyDeviceActivity activity;
  
  MyDeviceActionsListener(MyDeviceActivity_ViewBinding binding,MyDeviceActivity activity){
    this.binding=binding;
    this.activity=activity;
  }
  
  @Override
  public void doClick(View view){
    activity.openActions();
  }
}
