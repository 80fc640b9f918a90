package com.privanix.muse.adapter;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Checking "lose" clears the other two goal boxes, shows buttonRow for an amount and sets
 * selectedGoal. Unchecking does nothing, so selectedGoal keeps its value.
 */
class LoseWeightCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InformationAdapter controller;
    final FormViews views;

    LoseWeightCheckListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            views.buttonRow.setVisibility(View.VISIBLE);
            views.vibrateToggle.setChecked(false);
            views.soundToggle.setChecked(false);
            controller.selectedGoal = "lose";
        }
    }
}
