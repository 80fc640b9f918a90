/*
 * Validates the daily spend limit when tapped, stores it with the currency chosen in the spinner
 * into the shared userInfoJson, then saves and shows the goal intro. An empty limit shows the
 * input error and stores neither value.
 */
package com.privanix.muse.adapter;

import android.view.View;

import org.json.JSONException;

class DailySpendClickListener implements View.OnClickListener {
    final InformationAdapter controller;
    final FormViews views;

    DailySpendClickListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        try {
            if (views.dailySpendLimitInput.getText().toString().length() > 0) {
                controller.userInfoJson.put("daily_spend_limit", Integer.parseInt(views.dailySpendLimitInput.getText().toString()));
                // The currency is written only alongside a limit, taken from whatever item the
                // spinner currently shows.
                controller.userInfoJson.put("currency", views.currencySpinner.getSelectedItem().toString());
            } else {
                controller.showInputError();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        controller.saveUserInfo();
        controller.showGoalIntro();
    }
}
