/*
 * Debounced click handler that asks the MyDeviceSecondaryActivity it was built with to send the
 * time zone to the watch. It keeps that activity and its binding, and it ignores the tapped view.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetTimeZoneClick extends DebouncingOnClickListener
{
    final MyDeviceSecondaryActivity_ViewBinding binding;
    final MyDeviceSecondaryActivity activity;

    SetTimeZoneClick(MyDeviceSecondaryActivity_ViewBinding binding, MyDeviceSecondaryActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source)
    {
        activity.setTimeZoneToWatch();
    }
}
