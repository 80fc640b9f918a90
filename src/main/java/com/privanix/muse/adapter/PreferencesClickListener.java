/*
 * Collects the ticked focus areas on the preferences card into a JSONArray of fixed keys and
 * stores it as chosen_preferences in userInfoJson. It saves and shows the goal intro only when at
 * least one box is ticked.
 */
package com.privanix.muse.adapter;

import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

class PreferencesClickListener implements View.OnClickListener {
    final InformationAdapter controller;
    final FormViews views;

    PreferencesClickListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        // A new array is built on every tap, so unticking a box drops its key from the next stored
        // list.
        JSONArray preferences = new JSONArray();
        if (views.stayActiveToggle.isChecked()) {
            preferences.put("stay_active");
        }
        if (views.weightManagementToggle.isChecked()) {
            preferences.put("weight_management");
        }
        if (views.sleepWellToggle.isChecked()) {
            preferences.put("sleep_tracking");
        }
        if (views.financeToggle.isChecked()) {
            preferences.put("finance_tracking");
        }
        // The array is put before the empty check, so an empty list sits in userInfoJson in memory
        // even though nothing is saved.
        try {
            controller.userInfoJson.put("chosen_preferences", preferences);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (preferences.length() > 0) {
            controller.saveUserInfo();
            controller.showGoalIntro();
        } else {
            Toast.makeText(controller.activity, "please select at least one", Toast.LENGTH_SHORT).show();
        }
    }
}
