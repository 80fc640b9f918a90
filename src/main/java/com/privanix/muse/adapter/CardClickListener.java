package com.privanix.muse.adapter;

import android.view.View;

import com.privanix.muse.UIComponent.PickerDialogHelper;

class CardClickListener implements View.OnClickListener {

    final InformationAdapter activity;
    final FormViews viewHolder;

    CardClickListener(InformationAdapter inform, FormViews item) {

        activity = inform;
        viewHolder = item;
    }

    /**
     * Opens the duration dialog for the holder's sleepHoursInput, built from the adapter's activity
     * field.
     */
    @Override
    public void onClick(View view) {
        PickerDialogHelper durationDialogHelper = new PickerDialogHelper(activity.activity);
        durationDialogHelper.showDurationDialog(viewHolder.sleepHoursInput);
    }
}
