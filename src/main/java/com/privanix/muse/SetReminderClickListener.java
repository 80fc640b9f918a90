/*
 * Debounced click handler that forwards a tap to swtReminder on the MyDeviceActivity it was built
 * with. It keeps that activity and its binding, and it ignores the tapped view.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetReminderClickListener extends DebouncingOnClickListener
{
    final MyDeviceActivity_ViewBinding binding;
    final MyDeviceActivity activity;

    SetReminderClickListener(MyDeviceActivity_ViewBinding binding, MyDeviceActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source)
    {
        activity.swtReminder();
    }
}
