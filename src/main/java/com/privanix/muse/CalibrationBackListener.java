package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalibrationBackListener extends DebouncingOnClickListener
{
    final CalibrationActivity_ViewBinding binding;
    final CalibrationActivity activity;

    CalibrationBackListener(CalibrationActivity_ViewBinding binding, CalibrationActivity activity)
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
