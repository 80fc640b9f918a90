package com.privanix.muse.adapter;

import android.view.View;

import com.privanix.muse.ui.DateTimePicker;

/**
 * Opens a date picker for dobInput, the birth-date field that ProfileSubmitClickListener parses as
 * dd/MM/yyyy.
 */
class DatePickerClickListener implements View.OnClickListener {
    final InformationAdapter controller;
    final FormViews views;

    DatePickerClickListener(InformationAdapter controller, FormViews views) {
        this.controller = controller;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        DateTimePicker dateTimePicker = new DateTimePicker(controller.activity);
        dateTimePicker.showDatePicker(views.dobInput);
    }
}
