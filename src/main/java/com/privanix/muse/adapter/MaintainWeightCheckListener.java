package com.privanix.muse.adapter;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Checking "maintain" clears the other two goal boxes and hides targetWeightRow, because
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
            views.targetWeightRow.setVisibility(View.GONE);
            views.loseWeightToggle.setChecked(false);
            views.gainWeightToggle.setChecked(false);
            controller.selectedGoal = "maintain";
        }
    }
}
