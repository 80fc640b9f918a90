package com.privanix.muse.adapter;

import android.view.View;

import com.privanix.muse.ui.DateTimePicker;

/**
 * Opens a time picker for bedTimeInput, the bed-time field that the watchers and
 * SleepSubmitClickListener read as "hh:mm a".
 */
class TimePickerClickListener implements View.OnClickListener {
    final InformationAdapter controller;
    final FormViews views;

    TimePickerClickListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        DateTimePicker dateTimePicker = new DateTimePicker(controller.activity);
        dateTimePicker.showTimePicker(views.bedTimeInput);
    }
}
