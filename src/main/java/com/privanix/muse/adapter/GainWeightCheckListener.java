package com.privanix.muse.adapter;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Checking "gain" clears the other two goal boxes, shows targetWeightRow for an amount and sets
 * selectedGoal.
 */
class GainWeightCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InformationAdapter controller;
    final FormViews views;

    GainWeightCheckListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            views.targetWeightRow.setVisibility(View.VISIBLE);
            views.maintainWeightToggle.setChecked(false);
            views.loseWeightToggle.setChecked(false);
            controller.selectedGoal = "gain";
        }
    }
}
