/*
 * Debounced click handler created by the MyDevice view binding; an accepted click calls
 * openWatchmode on the activity.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyDeviceWatchmodeListener extends DebouncingOnClickListener {
  final MyDeviceActivity_ViewBinding binding;
  
  final MyDeviceActivity activity;
  
  MyDeviceWatchmodeListener(MyDeviceActivity_ViewBinding binding,MyDeviceActivity activity){
    this.binding=binding;
    this.activity=activity;
  }
  
  @Override
  public void doClick(View view){
    activity.openWatchmode();
  }
}
