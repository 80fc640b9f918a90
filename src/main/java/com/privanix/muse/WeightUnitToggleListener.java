/*
 * Converts the weight text in place when the unit toggle changes, using UnitConverter's static
 * methods. Checked converts the entered number to pounds, and unchecked converts it to kilograms.
 */
package com.privanix.muse;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.privanix.muse.date.UnitConverter;

class WeightUnitToggleListener implements CompoundButton.OnCheckedChangeListener {
    final EditText et;
    final UserProfileActivity activity;

    WeightUnitToggleListener(UserProfileActivity userProfileActivity, EditText editText) {
        this.activity = userProfileActivity;
        this.et = editText;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        String toKilograms;
        try {
        if (z) {
            // Empty text leaves the field unchanged, since there is nothing to convert.
            if (this.et.getText().toString().length() > 0) {
                new UnitConverter(this.activity);
                toKilograms = UnitConverter.toPounds(Float.parseFloat(this.et.getText().toString()));
            } else {
                return;
            }
        } else if (this.et.getText().toString().length() > 0) {
            new UnitConverter(this.activity);
            toKilograms = UnitConverter.toKilograms(Float.parseFloat(this.et.getText().toString()));
        } else {
            return;
        }
        } catch (NumberFormatException e) {
            // Non-numeric text is caught here, so the field keeps whatever the user typed.
            return;
        }
        // The field's content is replaced, so the next toggle converts from this result rather
        // than from the original entry.
        this.et.setText(toKilograms);
    }
}
