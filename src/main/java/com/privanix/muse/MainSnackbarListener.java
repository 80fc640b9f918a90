/*
 * Click listener that shows a placeholder Snackbar anchored to the clicked view, with an Action
 * label and no action handler.
 */
package com.privanix.muse;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

class MainSnackbarListener implements View.OnClickListener {
  final MainActivity activity;
  
  MainSnackbarListener(MainActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void onClick(View view){
    // Duration 0 is Snackbar.LENGTH_LONG.
    Snackbar.make(view,"Replace with your own action",0).setAction("Action",null).show();
  }
}
