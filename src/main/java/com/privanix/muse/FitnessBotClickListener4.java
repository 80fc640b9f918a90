package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler created by the FitnessBotActivity view binding that forwards a click to the
 * activity's click4 method.
 */
class FitnessBotClickListener4 extends DebouncingOnClickListener {
    final FitnessBotActivity_ViewBinding binding;
    final FitnessBotActivity activity;

    FitnessBotClickListener4(FitnessBotActivity_ViewBinding viewBinding, FitnessBotActivity fitnessBotActivity) {
        this.binding = viewBinding;
        this.activity = fitnessBotActivity;
    }

    @Override
    public void doClick(View view) {
        // Because of the debouncing base class, a second tap arriving before clicks are re-enabled
        // never reaches this method.
        this.activity.click4();
    }
}
