/*
 * Switches the profile height input between centimetres and feet/inches when the unit toggle
 * changes. It shows the matching fields and converts any value already entered into the newly
 * shown fields through UnitConverter's static methods.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.privanix.muse.date.UnitConverter;

class HeightUnitToggleListener implements CompoundButton.OnCheckedChangeListener {
    final UserProfileActivity activity;

    HeightUnitToggleListener(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        EditText editText;
        String feetAndInchesToCm;
        if (z) {
            this.activity.llFtIn.setVisibility(View.VISIBLE);
            this.activity.tilHeightCm.setVisibility(View.GONE);
            // Empty cm text leaves feet and inches untouched. Non-numeric text makes
            // Integer.parseInt throw.
            if (this.activity.etHeightCm.getText().toString().length() > 0) {
                // The new UnitConverter instance is never used, because both conversions are
                // called statically.
                new UnitConverter(this.activity);
                feetAndInchesToCm = UnitConverter.toFeetAndInches(Integer.parseInt(this.activity.etHeightCm.getText().toString()));
                // The converted string is split on the apostrophe, with the text before it going
                // to feet and the text after it going to inches. Index 1 requires at least one
                // apostrophe in the result.
                this.activity.etHeightft.setText(feetAndInchesToCm.split("'")[0]);
                editText = this.activity.etHeightIn;
                feetAndInchesToCm = feetAndInchesToCm.split("'")[1];
            } else {
                return;
            }
        } else {
            this.activity.llFtIn.setVisibility(View.GONE);
            this.activity.tilHeightCm.setVisibility(View.VISIBLE);
            // Conversion back to cm runs only when both feet and inches hold text. If either is
            // empty, the cm field keeps its previous value.
            if (!(this.activity.etHeightft.getText().toString().length() <= 0 || this.activity.etHeightIn.getText().toString().length() <= 0)) {
                new UnitConverter(this.activity);
                feetAndInchesToCm = UnitConverter.feetAndInchesToCm(this.activity.etHeightft.getText().toString(), this.activity.etHeightIn.getText().toString());
                editText = this.activity.etHeightCm;
            } else {
                return;
            }
        }
        // Both branches meet here, with editText and the converted string chosen above: inches
        // when switching to ft/in, cm when switching back.
        editText.setText(feetAndInchesToCm);
    }
}
