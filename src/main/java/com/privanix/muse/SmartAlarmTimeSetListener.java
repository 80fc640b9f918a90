/*
 * Receives the time picked in the dialog, stores it on the activity as the alarm time and
 * refreshes the displayed window using the current alarmRange. Nothing is sent to the device or
 * persisted here.
 */
package com.privanix.muse;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.privanix.muse.date.DateUtils;

class SmartAlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SmartAlarmTimeClickListener owner;

    SmartAlarmTimeSetListener(SmartAlarmTimeClickListener smartAlarmTimeClickListener) {
        this.owner = smartAlarmTimeClickListener;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // The picked hour and minute are joined without zero padding, e.g. 7 and 5 give 7:5,
        // before being parsed with the HH:mm pattern.
        owner.activity.alarmTime = DateUtils.convertFormat(hourOfDay + ":" + minute, "HH:mm", "yyyy-MM-dd'T'HH:mm:ssZ");
        owner.activity.showAlarmTime(owner.activity.alarmTime, 0 - (owner.activity.alarmRange * 60));
    }
}
