package com.privanix.muse.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.privanix.muse.date.UnitConverter;

/**
 * Switches height entry between centimetres (pinLayout) and feet/inches (toggleRow), carrying over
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
            views.toggleRow.setVisibility(View.VISIBLE);
            views.pinLayout.setVisibility(View.GONE);

            if (views.usernameInput.getText().toString().length() > 0) {
                UnitConverter converter = new UnitConverter(controller.activity);
                // The converter's result is split on the apostrophe. The part before it goes to
                // feet and the part after it to inches, so the result must contain one.
                String inFeetandInches = converter.toFeetAndInches(Integer.parseInt(views.usernameInput.getText().toString()));
                views.confirmInput.setText(inFeetandInches.split("'")[0]);
                views.passwordInput.setText(inFeetandInches.split("'")[1]);
            }
        } else {
            views.toggleRow.setVisibility(View.GONE);
            views.pinLayout.setVisibility(View.VISIBLE);

            // Converting back needs both feet and inches. If either is empty, the centimetre field
            // is left as it is.
            if (views.confirmInput.getText().toString().length() > 0 && views.passwordInput.getText().toString().length() > 0) {
                UnitConverter converter = new UnitConverter(controller.activity);
                String inCm = converter.feetAndInchesToCm(views.confirmInput.getText().toString(), views.passwordInput.getText().toString());
                views.usernameInput.setText(inCm);
            }
        }
    }
}
