package com.privanix.muse.adapter;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Checking "maintain" clears the other two goal boxes and hides buttonRow, because
 * GoalSubmitClickListener asks no amount for it.
 */
class MaintainWeightCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InformationAdapter controller;
    final FormViews views;

    MaintainWeightCheckListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            views.buttonRow.setVisibility(View.GONE);
            views.enableToggle.setChecked(false);
            views.soundToggle.setChecked(false);
            controller.selectedGoal = "maintain";
        }
    }
}
