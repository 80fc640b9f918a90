/*
 * Realm transaction that updates the first stored UserProfile from the save listener's three edit
 * fields, changing only the fields whose text is non-empty.
 */
package com.privanix.muse;

import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model.UserProfile;

import io.realm.Realm.Transaction;
import io.realm.Realm;

class UserProfileTransaction implements Transaction {
    final UserProfileSaveListener parent;

    UserProfileTransaction(UserProfileSaveListener parent) {
        this.parent = parent;
    }

    @Override
    public void execute(Realm realm) {
        // Requires a UserProfile to be stored already, since findFirst returns null when none
        // exists.
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        if (parent.birthDateEdit.getText().toString().length() > 0) {
            // The birth date text goes through DateUtils.parseDuration, while the two times use
            // convertFormat.
            userProfile.setBirthDate(DateUtils.parseDuration(parent.birthDateEdit.getText().toString()));
        }
        if (parent.startTimeEdit.getText().toString().length() > 0) {
            // Start and end times are passed with the 12-hour "hh:mm a" input pattern and the
            // timestamp-with-offset output pattern.
            userProfile.setStartTime(DateUtils.convertFormat(parent.startTimeEdit.getText().toString(), "hh:mm a", "yyyy-MM-dd'T'HH:mm:ssZ"));
        }
        if (parent.endTimeEdit.getText().toString().length() > 0) {
            userProfile.setEndTime(DateUtils.convertFormat(parent.endTimeEdit.getText().toString(), "hh:mm a", "yyyy-MM-dd'T'HH:mm:ssZ"));
        }
    }
}
