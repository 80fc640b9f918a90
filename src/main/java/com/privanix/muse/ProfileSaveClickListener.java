/*
 * Save handler for the profile bottom sheet. When both calories and steps are filled, it writes
 * them, plus time if given, into the stored UserProfile through CalibrationSaveTransaction, posts
 * the user details and closes the dialog. Otherwise it shows a toast and leaves the dialog open.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class ProfileSaveClickListener implements View.OnClickListener {
    final UserProfileActivity activity;
    final EditText caloriesInput;
    final EditText stepsInput;
    final EditText timeInput;
    final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    ProfileSaveClickListener(UserProfileActivity activity, EditText caloriesInput, EditText stepsInput, EditText timeInput, com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.activity = activity;
        this.caloriesInput = caloriesInput;
        this.stepsInput = stepsInput;
        this.timeInput = timeInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (caloriesInput.getText().toString().length() > 0 && stepsInput.getText().toString().length() > 0) {
            // executeTransaction runs synchronously, so postUserDetails sees the updated profile.
            activity.realm.executeTransaction(new CalibrationSaveTransaction(this));
            activity.postUserDetails();
            dialog.dismiss();
        } else {
            Toast.makeText(activity, "You can't left any field empty", Toast.LENGTH_SHORT).show();
        }
    }
}
