/*
 * Debounced ButterKnife click handler that calls TermsAndPolicyActivity.back; the base class
 * ignores repeat taps until it re-enables itself on the main thread.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TermsBackClick extends DebouncingOnClickListener {
    final TermsAndPolicyActivity_ViewBinding binding;
    final TermsAndPolicyActivity activity;
    TermsBackClick(TermsAndPolicyActivity_ViewBinding binding, TermsAndPolicyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.back();
    }
}
