/*
 * Handles the profile edit icon, which switches the form between viewing and editing. In edit
 * mode, it validates, saves and locks the fields. Otherwise it unlocks them. The icon then shows
 * edit or a tick to match the new mode.
 */
package com.privanix.muse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

class ProfileEditClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    ProfileEditClickListener(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override
    public void onClick(View view) {
        ImageView imageView;
        Context applicationContext;
        int i;
        // The enabled state of tilName stands for the edit mode of the whole form.
        if (this.activity.tilName.isEnabled()) {
            // When height/weight validation fails, the handler returns early, so the form stays
            // editable and the icon keeps its tick.
            if (!this.activity.validateHeightAndWeight()) {
                return;
            }
            // Details are saved before the fields are locked, so updateUserDetails runs while the
            // form is still enabled.
            this.activity.updateUserDetails();
            this.activity.setFieldsEnabled(false);
            imageView = this.activity.ivUserProfileEdit;
            applicationContext = this.activity.getApplicationContext();
            i = R.drawable.ic_edit;
        } else {
            this.activity.setFieldsEnabled(true);
            imageView = this.activity.ivUserProfileEdit;
            applicationContext = this.activity.getApplicationContext();
            i = R.drawable.ic_ok_tick;
        }
        // Both branches chose the image view, context and drawable id above, and the drawable is
        // resolved once here.
        imageView.setImageDrawable(ContextCompat.getDrawable(applicationContext, i));
    }
}
