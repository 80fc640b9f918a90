/*
 * Writes a confirmed spinner date as day/month/year without zero padding, adding 1 to the
 * zero-based month (year 2005, month 0, day 7 gives "7/1/2005"), and refuses years after
 * owner.maxYear with a toast instead.
 */
package com.privanix.muse.ui;

import android.widget.EditText;
import android.widget.Toast;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final DateTimePicker owner;
    final EditText editText;

    DatePickedListener(DateTimePicker owner, EditText editText)
    {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        String pickdate = day + "/" + (month+1) + "/" + year;
        if(year <= owner.maxYear)
        {
            editText.setText(pickdate);
        }
        else
        {
            Toast.makeText(owner.activity, "Birth Year must be "+owner.maxYear+" or less.", Toast.LENGTH_SHORT).show();
        }
    }

}
