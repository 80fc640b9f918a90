/*
 * Validates the activity-level card when tapped, then saves and moves on to the goal intro. It
 * copies steps per day, active time and calories burned into the userInfoJson shared through
 * InformationAdapter. Fields are checked in order, and the first empty one shows the input error
 * and stops, but any field checked before it has already been written into userInfoJson.
 */
package com.privanix.muse.adapter;

import android.view.View;

import org.json.JSONException;

class ActivityLevelClickListener implements View.OnClickListener {
    final InformationAdapter controller;
    final FormViews views;

    ActivityLevelClickListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        try {
            if (views.stepsPerDayInput.getText().toString().length() > 0) {
                controller.userInfoJson.put("steps_per_day", Integer.parseInt(views.stepsPerDayInput.getText().toString()));
            } else {
                controller.showInputError();
                return;
            }
            if (views.activeTimeInput.getText().toString().length() > 0) {
                // The typed value is multiplied by 60 before it is stored, so 45 typed becomes
                // 2700 under active_time_in_min.
                controller.userInfoJson.put("active_time_in_min", Integer.parseInt(views.activeTimeInput.getText().toString()) * 60);
            } else {
                controller.showInputError();
                return;
            }
            if (views.caloriesBurnInput.getText().toString().length() > 0) {
                controller.userInfoJson.put("calories_burned", Float.parseFloat(views.caloriesBurnInput.getText().toString()));
            } else {
                controller.showInputError();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is also reached after a JSONException is logged, so a failed put still saves and
        // advances.
        controller.saveUserInfo();
        controller.showGoalIntro();
    }
}
