/*
 * Debounced listener for the calibration screen's back control: ButterKnife's base onClick ignores
 * repeat taps until its re-enable post runs, then doClick hands the tap to onClickBack.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalibrationBackClickListener extends DebouncingOnClickListener
{
    final CalibrationActivity_ViewBinding binding;
    final CalibrationActivity activity;

    CalibrationBackClickListener(CalibrationActivity_ViewBinding binding, CalibrationActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source)
    {
        activity.onClickBack();
    }
}
