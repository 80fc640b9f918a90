/*
 * Click handler that lets the debouncing base class drop rapid repeat taps and passes each
 * accepted tap to the calibration activity's nextClick.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalibrationNextClickListener  extends DebouncingOnClickListener {
    final CalibrationActivity_ViewBinding binding;
    final CalibrationActivity activity;

    CalibrationNextClickListener(CalibrationActivity_ViewBinding binding, CalibrationActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.nextClick();
    }
}
