/*
 * Debounced click handler that runs the back action of the MyDeviceSecondaryActivity it was built
 * with. It keeps that activity and its binding, and it ignores the tapped view.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SecondaryBackClick extends DebouncingOnClickListener
{
    final MyDeviceSecondaryActivity_ViewBinding binding;
    final MyDeviceSecondaryActivity activity;

    SecondaryBackClick(MyDeviceSecondaryActivity_ViewBinding binding, MyDeviceSecondaryActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source)
    {
        activity.backClick();
    }
}
