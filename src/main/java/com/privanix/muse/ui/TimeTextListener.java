/*
 * Writes the picked time in 12-hour hh:mm a form; 9 and 5 become "9:5", which HH:mm parsing
 * accepts, giving 09:05 AM in an English locale.
 */
package com.privanix.muse.ui;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import com.privanix.muse.date.DateUtils;

class TimeTextListener implements TimePickerDialog.OnTimeSetListener {

    final DateTimePicker owner;
    final EditText editText;

    TimeTextListener(DateTimePicker owner, EditText editText)
    {
        this.owner = owner;
        this.editText = editText;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String selectedTime = DateUtils.convertFormat(hourOfDay + ":" + minute, "HH:mm", "hh:mm a");
        editText.setText(selectedTime);
    }

}
