package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler created by the FitnessBotActivity view binding that forwards a click to the
 * activity's backClick method.
 */
class FitnessBotBackClickListener extends DebouncingOnClickListener {
    final FitnessBotActivity_ViewBinding binding;
    final FitnessBotActivity activity;

    FitnessBotBackClickListener(FitnessBotActivity_ViewBinding viewBinding, FitnessBotActivity fitnessBotActivity) {
        this.binding = viewBinding;
        this.activity = fitnessBotActivity;
    }

    @Override
    public void doClick(View view) {
        // Butterknife's debouncing base class calls doClick only when no other debounced click has
        // fired since clicks were last re-enabled.
        this.activity.backClick();
    }
}
