/*
 * Realm write that updates the first stored UserProfile. It sets the goal type from the activity's
 * pending goal name and the goal target from the owning listener's text field.
 */
package com.privanix.muse;

import com.privanix.muse.model.UserProfile;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class SaveProfileTransaction implements Transaction {
    final SaveProfileClickListener owner;

    SaveProfileTransaction(SaveProfileClickListener saveProfileClickListener) {
        this.owner = saveProfileClickListener;
    }

    @Override
    public void execute(Realm realm) {
        // findFirst returns null when no profile is stored, in which case the setters below throw.
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        String goal = this.owner.activity.pendingDeviceName;
        // A null pendingDeviceName keeps the stored goal type.
        if (goal != null) {
            userProfile.setGoalType(goal);
        }
        // Empty text keeps the old target; non-numeric text makes Float.parseFloat throw.
        if (this.owner.text.getText().toString().length() > 0) {
            // The typed target is rounded to a whole number; for example, "72.5" parses to 72.5f
            // and Math.round gives 73.
            userProfile.setGoalTarget(Math.round(Float.parseFloat(this.owner.text.getText().toString())));
        }
    }
}
