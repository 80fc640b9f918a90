/*
 * Realm transaction that copies the UserProfileActivity form into the first stored UserProfile.
 * Each field is written only when its text is non-empty. Values entered in the alternate units, as
 * shown by the tb toggles, are first converted with UnitConverter. Decimal weight and fat entries
 * are rounded to whole numbers before storing.
 */
package com.privanix.muse;

import com.privanix.muse.date.DateUtils;
import com.privanix.muse.date.UnitConverter;
import com.privanix.muse.model.UserProfile;

class UserProfileSaveTransaction2 implements io.realm.Realm.Transaction {
  final UserProfileActivity activity;

  UserProfileSaveTransaction2(UserProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute(io.realm.Realm realm) {
        UnitConverter unitConverter;
        String value;
        // findFirst picks the first UserProfile row; the setters below change that managed object
        // in place, and Realm commits them when the transaction ends.
        UserProfile userProfile = realm.where(UserProfile.class).findFirst();
        // Gender matching ignores case, so "Male" stores "MALE"; any other spinner value leaves
        // the stored gender unchanged.
        if (activity.genderSpinner.getSelectedItem().toString().equalsIgnoreCase("MALE")) {
            if (userProfile != null) {
                userProfile.setGender("MALE");
            }
        } else if (activity.genderSpinner.getSelectedItem().toString().equalsIgnoreCase("FEMALE")) {
            if (userProfile != null) {
                userProfile.setGender("FEMALE");
            }
        }
        if (activity.etName.getText().toString().length() > 0) {
            userProfile.setName(activity.etName.getText().toString());
        }
        if (activity.etBirthday.getText().toString().length() > 0) {
            userProfile.setBirthday(DateUtils.convertFormat(activity.etBirthday.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ssZ"));
        }
        // With tbHeight checked, both feet and inches must be filled; if either is blank the
        // height is not changed and the cm field is ignored.
        if (activity.tbHeight.isChecked()) {
            if (activity.etHeightft.getText().toString().length() > 0 && activity.etHeightIn.getText().toString().length() > 0) {
                unitConverter = new UnitConverter(activity);
                value = unitConverter.feetAndInchesToCm(activity.etHeightft.getText().toString(), activity.etHeightIn.getText().toString());
                // The converter's text result goes through Integer.parseInt, so it must be a whole
                // number.
                userProfile.setHeight(Integer.parseInt(value));
            }
        } else if (activity.etHeightCm.getText().toString().length() > 0) {
            value = activity.etHeightCm.getText().toString();
            userProfile.setHeight(Integer.parseInt(value));
        }

        // Weight is parsed as a float, converted when tbWeight is checked, then rounded; for
        // example, 72.6 is stored as 73.
        if (activity.tbWeight.isChecked()) {
            if (activity.etWeight.getText().toString().length() > 0) {
                unitConverter = new UnitConverter(activity);
                value = unitConverter.toKilograms(Float.parseFloat(activity.etWeight.getText().toString()));
                value = String.valueOf(Math.round(Float.parseFloat(value)));
                userProfile.setWeight(Integer.parseInt(value));
            }
        } else if (activity.etWeight.getText().toString().length() > 0) {
            value = activity.etWeight.getText().toString();
            value = String.valueOf(Math.round(Float.parseFloat(value)));
            userProfile.setWeight(Integer.parseInt(value));
        }

        // Math.round rounds halves up, so 18.5 stores 19.
        if (activity.etFatPercentage.getText().toString().length() > 0) {
            value = activity.etFatPercentage.getText().toString();
            value = String.valueOf(Math.round(Float.parseFloat(value)));
            userProfile.setFatPercentage(Integer.parseInt(value));
        }

        // Stride fields use Integer.parseInt, so a decimal entry such as 70.5 throws
        // NumberFormatException, and Realm cancels the whole transaction.
        if (activity.tbStrideLengthWalking.isChecked()) {
            if (activity.etStrideLengthWalking.getText().toString().length() > 0) {
                unitConverter = new UnitConverter(activity);
                value = unitConverter.inchesToCm(Integer.parseInt(activity.etStrideLengthWalking.getText().toString()));
                userProfile.setStrideLengthWalking(Integer.parseInt(value));
            }
        } else if (activity.etStrideLengthWalking.getText().toString().length() > 0) {
            value = activity.etStrideLengthWalking.getText().toString();
            userProfile.setStrideLengthWalking(Integer.parseInt(value));
        }

        if (activity.tbStrideLengthRunning.isChecked()) {
            if (activity.etStrideLengthRunning.getText().toString().length() > 0) {
                unitConverter = new UnitConverter(activity);
                value = unitConverter.inchesToCm(Integer.parseInt(activity.etStrideLengthRunning.getText().toString()));
                userProfile.setStrideLengthRunning(Integer.parseInt(value));
            }
        } else if (activity.etStrideLengthRunning.getText().toString().length() > 0) {
            value = activity.etStrideLengthRunning.getText().toString();
            userProfile.setStrideLengthRunning(Integer.parseInt(value));
        }
    }
}
