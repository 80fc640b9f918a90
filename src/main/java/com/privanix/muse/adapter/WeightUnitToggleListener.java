package com.privanix.muse.adapter;

import android.widget.CompoundButton;

import com.privanix.muse.date.UnitConverter;

/**
 * Converts the weight in weightInput in place when the unit switch flips. Checked shows pounds,
 * unchecked shows kilograms.
 */
class WeightUnitToggleListener implements CompoundButton.OnCheckedChangeListener {
    final InformationAdapter controller;
    final FormViews views;

    WeightUnitToggleListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // An empty field is left alone, and so is text that does not parse as a float.
            if (views.weightInput.getText().toString().length() > 0) {
                UnitConverter converter = new UnitConverter(controller.activity);
                try {
                    String inPounds = converter.toPounds(Float.parseFloat(views.weightInput.getText().toString()));
                    views.weightInput.setText(inPounds);
                } catch (NumberFormatException e) {
                    // Not a number: leave the field as typed.
                }
            }
        } else {
            if (views.weightInput.getText().toString().length() > 0) {
                UnitConverter converter = new UnitConverter(controller.activity);
                try {
                    String inKgs = converter.toKilograms(Float.parseFloat(views.weightInput.getText().toString()));
                    views.weightInput.setText(inKgs);
                } catch (NumberFormatException e) {
                    // Not a number: leave the field as typed.
                }
            }
        }
    }
}
