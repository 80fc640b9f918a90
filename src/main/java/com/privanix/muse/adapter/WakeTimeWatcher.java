package com.privanix.muse.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.privanix.muse.ble2.AppHelper;
import com.privanix.muse.date.DateUtils;

/**
 * Does the same computation as SleepDurationWatcher: bed time plus duration, written into
 * wakeUpTimeInput. If either watcher changes, the other must be changed to match.
 */
class WakeTimeWatcher implements TextWatcher {
    final InformationAdapter controller;
    final FormViews views;

    WakeTimeWatcher(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Both the duration and the bed-time fields must be non-empty, or nothing is written.
        if (views.sleepHoursInput != null && views.sleepHoursInput.getText() != null && views.sleepHoursInput.getText().toString().length() > 0
                && views.bedTimeInput != null && views.bedTimeInput.getText() != null && views.bedTimeInput.getText().toString().length() > 0) {
            int seconds=DateUtils.parseDuration(views.sleepHoursInput.getText().toString());
            if (AppHelper.parseTime(views.bedTimeInput.getText().toString()) != null) {
                String calcdateString = AppHelper.addSecondsToTime(views.bedTimeInput.getText().toString(), seconds);
                // Shown as "hh:mm a", the pattern SleepSubmitClickListener parses back from
                // wakeUpTimeInput.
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
