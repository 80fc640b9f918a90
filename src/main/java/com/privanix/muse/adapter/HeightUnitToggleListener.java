/*
 * Keeps the two height entries in step. The switch decides which layout is visible, and
 * UnitConverter converts the value from the entry being hidden into the one being shown.
 * ProfileSubmitClickListener reads the same switch to decide which fields it validates and
 * converts.
 */
package com.privanix.muse.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.privanix.muse.date.UnitConverter;

/**
 * Switches height entry between centimetres (heightCmLayout) and feet/inches (heightFtInRow), carrying over
 * whatever was already typed.
 */
class HeightUnitToggleListener implements CompoundButton.OnCheckedChangeListener {
    final InformationAdapter controller;
    final FormViews views;

    HeightUnitToggleListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            views.heightFtInRow.setVisibility(View.VISIBLE);
            views.heightCmLayout.setVisibility(View.GONE);

            // Converts only when centimetres were typed. Otherwise the feet and inch fields keep
            // their earlier text.
            if (views.heightCmInput.getText().toString().length() > 0) {
                UnitConverter converter = new UnitConverter(controller.activity);
                String inFeetandInches = converter.toFeetAndInches(Integer.parseInt(views.heightCmInput.getText().toString()));
                // toFeetAndInches returns one string with an apostrophe between feet and inches,
                // so the split puts feet at index 0 and inches at index 1.
                views.heightFtInput.setText(inFeetandInches.split("'")[0]);
                views.heightInInput.setText(inFeetandInches.split("'")[1]);
            }
        } else {
            views.heightFtInRow.setVisibility(View.GONE);
            views.heightCmLayout.setVisibility(View.VISIBLE);

            // Both feet and inches must hold text. Feet alone leaves heightCmInput unchanged.
            if (views.heightFtInput.getText().toString().length() > 0 && views.heightInInput.getText().toString().length() > 0) {
                UnitConverter converter = new UnitConverter(controller.activity);
                String inCm = converter.feetAndInchesToCm(views.heightFtInput.getText().toString(), views.heightInInput.getText().toString());
                views.heightCmInput.setText(inCm);
            }
        }
    }
}
