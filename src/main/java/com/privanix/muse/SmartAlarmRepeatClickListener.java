/*
 * Click handler for ButterKnife's generated binding that opens the alarm's repeat selection
 * through selectRepeat. The debouncing base ignores further clicks until the main thread has
 * handled its next message, so a fast double tap opens it once.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmartAlarmRepeatClickListener extends DebouncingOnClickListener
{
    final SmartAlarmActivity_ViewBinding binding;
    final SmartAlarmActivity activity;

    SmartAlarmRepeatClickListener(SmartAlarmActivity_ViewBinding binding, SmartAlarmActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source)
    {
        activity.selectRepeat();
    }
}
