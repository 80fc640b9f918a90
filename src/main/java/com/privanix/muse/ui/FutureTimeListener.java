/*
 * Accepts a picked time only if it lies before now on today's date, writing it to the field as
 * hh:mm a, and otherwise shows a toast.
 */
package com.privanix.muse.ui;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.privanix.muse.date.DateUtils;

class FutureTimeListener implements TimePickerDialog.OnTimeSetListener {

    final DateTimePicker owner;
    final EditText editText;

    FutureTimeListener(DateTimePicker owner, EditText editText)
    {
        this.owner = owner;
        this.editText = editText;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String selectedTime = DateUtils.convertFormat(hourOfDay + ":" + minute, "HH:mm", "hh:mm a");
        String activityDate = DateUtils.convertFormat(DateUtils.now(), "yyyy-MM-dd'T'HH:mm:ssZ", "dd MM yyyy");
        activityDate += " "+selectedTime;

        // minutesBetween returns now minus the pick, so past times are positive: at 14:30:20,
        // picking 14:30 gives 0.33 and is kept, while 14:31 gives -0.67 and is refused.
        String selectedDateTime = DateUtils.convertFormat(activityDate,"dd MM yyyy hh:mm a", "yyyy-MM-dd'T'HH:mm:ssZ");
        double difference = DateUtils.minutesBetween(selectedDateTime, DateUtils.now());
        if(difference > 0)
        {
            editText.setText(selectedTime);
        }
        else
        {
            Toast.makeText(owner.activity, "That's in the future. Please select relevant time.", Toast.LENGTH_SHORT).show();
        }
    }

}
