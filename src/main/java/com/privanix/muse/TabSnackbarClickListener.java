/*
 * Shows a long Snackbar anchored to the clicked view, with fixed placeholder text and an action
 * that has no listener.
 */
package com.privanix.muse;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

class TabSnackbarClickListener implements View.OnClickListener {
  final TabActivity activity;

  TabSnackbarClickListener(TabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
        .setAction("Action", null).show();
  }
}
