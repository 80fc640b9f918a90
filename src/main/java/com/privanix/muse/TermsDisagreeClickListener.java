/*
 * Forwards clicks that pass ButterKnife's debouncing to TermsAndPolicyActivity.clickDisagree,
 * using the activity fixed at construction.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TermsDisagreeClickListener extends DebouncingOnClickListener {
  final TermsAndPolicyActivity_ViewBinding binding;

  final TermsAndPolicyActivity activity;

  TermsDisagreeClickListener(TermsAndPolicyActivity_ViewBinding binding,
      TermsAndPolicyActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored, so every attached view triggers the same call.
    activity.clickDisagree();
  }
}
