/*
 * Realm transaction run by ProfileSaveClickListener that copies the bottom-sheet inputs into the
 * stored UserProfile.
 */
package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model.UserProfile;

class CalibrationSaveTransaction implements io.realm.Realm.Transaction {
    final ProfileSaveClickListener owner;

    CalibrationSaveTransaction(ProfileSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        // Updates the first UserProfile stored in Realm; the code assumes one exists.
        UserProfile user = realm.where(UserProfile.class).findFirst();
        // Each field is written only when its input is non-empty, so a blank field keeps the
        // stored value; time goes through DateUtils.parseDuration, the others through
        // Integer.parseInt, which throws NumberFormatException on non-numeric text.
        if (owner.timeInput.getText().toString().length() > 0) {
            user.setActivityTime(DateUtils.parseDuration(owner.timeInput.getText().toString()));
        }
        if (owner.caloriesInput.getText().toString().length() > 0) {
            user.setCaloriesBurn(Integer.parseInt(owner.caloriesInput.getText().toString()));
        }
        if (owner.stepsInput.getText().toString().length() > 0) {
            user.setStepsPerDay(Integer.parseInt(owner.stepsInput.getText().toString()));
        }
        Log.d("calibration_test", "execute: Activity Time: " + owner.timeInput.getText().toString() + " Calories Burn: " + owner.caloriesInput.getText().toString() + " StepsPer Day: " + owner.stepsInput.getText().toString());
    }
}
