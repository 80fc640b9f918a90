/*
 * Listener on the running stride unit toggle. It converts the number in etStrideLengthRunning
 * between units when the toggle changes and writes the result back into the same field.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

import com.privanix.muse.date.UnitConverter;

class UserProfileRunningStrideToggleListener implements CompoundButton.OnCheckedChangeListener {
  final UserProfileActivity activity;

  UserProfileRunningStrideToggleListener(UserProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    String valueIn;
    String value;
    // Checking converts the field with toInches and unchecking with inchesToCm; an empty field is
    // left alone.
    if (isChecked) {
      if (activity.etStrideLengthRunning.getText().toString().length() > 0) {
        UnitConverter unitConverter = new UnitConverter(activity);
        value = activity.etStrideLengthRunning.getText().toString();
        // Integer.parseInt needs a whole number, so text such as 70.5 throws
        // NumberFormatException; the converter's returned string is what replaces the field.
        valueIn = unitConverter.toInches(Integer.parseInt(value));
      } else {
        return;
      }
    } else {
      if (activity.etStrideLengthRunning.getText().toString().length() > 0) {
        UnitConverter unitConverter = new UnitConverter(activity);
        value = activity.etStrideLengthRunning.getText().toString();
        valueIn = unitConverter.inchesToCm(Integer.parseInt(value));
      } else {
        return;
      }
    }
    // This line is reached only after a conversion ran; the field now holds the value in the newly
    // chosen unit.
    activity.etStrideLengthRunning.setText(valueIn);
  }
}
