/*
 * Debounced click handler that forwards a tap to mindAndSleepClick on the UserProfileActivity it
 * was built with. It keeps that activity and its binding, and it ignores the tapped view.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserProfileMindSleepListener extends DebouncingOnClickListener
{
    final UserProfileActivity_ViewBinding binding;
    final UserProfileActivity activity;

    UserProfileMindSleepListener(UserProfileActivity_ViewBinding binding, UserProfileActivity activity)
    {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View source)
    {
        activity.mindAndSleepClick();
    }
}
