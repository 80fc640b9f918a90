package com.privanix.muse.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.privanix.muse.ble2.AppHelper;
import com.privanix.muse.date.DateUtils;

/**
 * Recomputes the wake-up time in wakeUpTimeInput whenever the watched text changes. It uses the duration
 * in sleepHoursInput and the bed time in bedTimeInput.
 */
class SleepDurationWatcher implements TextWatcher {
    final InformationAdapter controller;
    final FormViews views;

    SleepDurationWatcher(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Does nothing until both fields hold text, so a half-filled form leaves wakeUpTimeInput as it
        // is.
        if (views.sleepHoursInput != null && views.sleepHoursInput.getText() != null && views.sleepHoursInput.getText().toString().length() > 0
                && views.bedTimeInput != null && views.bedTimeInput.getText() != null && views.bedTimeInput.getText().toString().length() > 0) {
            int seconds=DateUtils.parseDuration(views.sleepHoursInput.getText().toString());
            // A bed time that AppHelper.parseTime cannot read is skipped instead of being passed
            // on.
            if (AppHelper.parseTime(views.bedTimeInput.getText().toString()) != null) {
                String calcdateString = AppHelper.addSecondsToTime(views.bedTimeInput.getText().toString(), seconds);
                // The sum comes back in the stored timestamp pattern and is shown as 12-hour
                // "hh:mm a", e.g. "06:30 AM".
                String time=DateUtils.convertFormat(calcdateString, "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a");
                views.wakeUpTimeInput.setText(time);
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
