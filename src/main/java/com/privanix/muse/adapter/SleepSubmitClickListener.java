/*
 * Validates the sleep card, then saves and shows the goal intro. It stores the parsed duration as
 * sleep_hours, and the bed and wake-up times as timestamps, in userInfoJson. The wake-up field is
 * normally filled by the watchers from bed time plus duration, but what gets stored is whatever
 * that field shows. An empty field shows the input error and stops.
 */
package com.privanix.muse.adapter;

import android.view.View;

import com.privanix.muse.date.DateUtils;

import org.json.JSONException;

class SleepSubmitClickListener implements View.OnClickListener {
    final InformationAdapter controller;
    final FormViews views;

    SleepSubmitClickListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        try {
            if (views.sleepHoursInput.getText().toString().length() > 0) {
                // sleep_hours holds the result of parseDuration, the same value the watchers pass
                // to addSecondsToTime as seconds.
                controller.userInfoJson.put("sleep_hours", DateUtils.parseDuration(views.sleepHoursInput.getText().toString()));
            } else {
                controller.showInputError();
                return;
            }
            if (views.bedTimeInput.getText().toString().length() > 0) {
                // Times are read as "hh:mm a", the pattern the watchers write into wakeUpTimeInput, and
                // stored in the full timestamp pattern.
                String parsedDate = DateUtils.convertFormat(views.bedTimeInput.getText().toString(), "hh:mm a", "yyyy-MM-dd'T'HH:mm:ssZ");
                controller.userInfoJson.put("bed_time", parsedDate);
            } else {
                controller.showInputError();
                return;
            }
            if (views.wakeUpTimeInput.getText().toString().length() > 0) {
                // Parsed with the same pattern as bed_time, because the watchers write this field
                // as "hh:mm a".
                String parsedDate = DateUtils.convertFormat(views.wakeUpTimeInput.getText().toString(), "hh:mm a", "yyyy-MM-dd'T'HH:mm:ssZ");
                controller.userInfoJson.put("wake_time", parsedDate);
            } else {
                controller.showInputError();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is also reached after a logged JSONException.
        controller.saveUserInfo();
        controller.showGoalIntro();
    }
}
