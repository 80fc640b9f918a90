/*
 * Listener on the weight unit toggle: checking converts etWeight with toPounds and unchecking with
 * toKilograms, and the result replaces the field; an empty field is left unchanged.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

import com.privanix.muse.date.UnitConverter;

class UserProfileWeightToggleListener implements CompoundButton.OnCheckedChangeListener {
  final UserProfileActivity activity;

  UserProfileWeightToggleListener(UserProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    String valueIn;
    String value;
    if (isChecked) {
        if (activity.etWeight.getText().toString().length() > 0) {
            UnitConverter unitConverter = new UnitConverter(activity);
            value = activity.etWeight.getText().toString();
            // The text is parsed as a float, so decimals such as 72.5 are accepted. It is widened
            // to double and narrowed back to float for the converter. Non-numeric text throws
            // NumberFormatException.
            double valueDouble = Float.parseFloat(value);
            valueIn = unitConverter.toPounds((float) valueDouble);
        } else {
            return;
        }
    } else {
        if (activity.etWeight.getText().toString().length() > 0) {
            UnitConverter unitConverter = new UnitConverter(activity);
            value = activity.etWeight.getText().toString();
            double valueDouble = Float.parseFloat(value);
            valueIn = unitConverter.toKilograms((float) valueDouble);
        } else {
            return;
        }
    }
    activity.etWeight.setText(valueIn);
  }
}
