/*
 * Keeps the target amount consistent with GoalSubmitClickListener, which reads this same switch to
 * decide whether targetWeightInput must be converted from pounds before storing. Converting the
 * text in place keeps the same weight, shown in the newly chosen unit.
 */
package com.privanix.muse.adapter;

import android.widget.CompoundButton;

import com.privanix.muse.date.UnitConverter;

/**
 * Converts the target amount in targetWeightInput in place when its unit switch flips. Checked shows
 * pounds, unchecked shows kilograms.
 */
class TargetWeightUnitToggleListener implements CompoundButton.OnCheckedChangeListener {
    final InformationAdapter controller;
    final FormViews views;

    TargetWeightUnitToggleListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // An empty field is left as it is in both directions.
            if (views.targetWeightInput.getText().toString().length() > 0) {
                UnitConverter converter = new UnitConverter(controller.activity);
                String inPounds = converter.toPounds(Float.parseFloat(views.targetWeightInput.getText().toString()));
                views.targetWeightInput.setText(inPounds);
            }
        } else {
            if (views.targetWeightInput.getText().toString().length() > 0) {
                UnitConverter converter = new UnitConverter(controller.activity);
                String inKgs = converter.toKilograms(Float.parseFloat(views.targetWeightInput.getText().toString()));
                views.targetWeightInput.setText(inKgs);
            }
        }
    }
}
