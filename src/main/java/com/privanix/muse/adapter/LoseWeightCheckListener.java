package com.privanix.muse.adapter;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Checking "lose" clears the other two goal boxes, shows targetWeightRow for an amount and sets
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
            views.targetWeightRow.setVisibility(View.VISIBLE);
            views.maintainWeightToggle.setChecked(false);
            views.gainWeightToggle.setChecked(false);
            controller.selectedGoal = "lose";
        }
    }
}
