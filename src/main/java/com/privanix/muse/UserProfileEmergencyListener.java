/*
 * Click handler from a view binding that runs clickEmergency on the user profile activity.
 * Extending ButterKnife's DebouncingOnClickListener drops a click that follows another debounced
 * click too quickly.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserProfileEmergencyListener extends DebouncingOnClickListener {
    final UserProfileActivity_ViewBinding binding;
    final UserProfileActivity activity;

    UserProfileEmergencyListener(UserProfileActivity_ViewBinding binding, UserProfileActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickEmergency();
    }
}
