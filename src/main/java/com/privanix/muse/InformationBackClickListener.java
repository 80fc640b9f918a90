/*
 * Connects a click on the information screen to InformationActivity.informationBack; ButterKnife's
 * base onClick clears a flag shared by all its listeners, posts a re-enable and then calls
 * doClick.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the information back view, so rapid repeat taps run informationBack once.
 */
class InformationBackClickListener extends DebouncingOnClickListener {
  final InformationActivity_ViewBinding binding;
  
  final InformationActivity activity;
  
  InformationBackClickListener(InformationActivity_ViewBinding binding,InformationActivity activity){
    this.binding=binding;
    this.activity=activity;
  }
  
  @Override
  public void doClick(View view){
    activity.informationBack();
  }
}
