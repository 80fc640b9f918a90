/*
 * Realm transaction for SaveProfileClick that writes the entered number and the spinner's selected
 * option into the first stored UserProfile.
 */
package com.privanix.muse;

import com.privanix.muse.model.UserProfile;

class UserProfileSaveTransaction implements io.realm.Realm.Transaction {
    final SaveProfileClick owner;

    UserProfileSaveTransaction(SaveProfileClick owner) {
        this.owner = owner;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        UserProfile user = realm.where(UserProfile.class).findFirst();
        if (owner.editText.getText().toString().length() > 0) {
            user.setEnteredNumber(Integer.parseInt(owner.editText.getText().toString()));
        }

        // The spinner value is written on every run; an empty number field leaves the stored
        // number unchanged.
        user.setSelectedOption(owner.spinner.getSelectedItem().toString());
    }
}
