/*
 * Opens time and date pickers seeded from the current clock or from an EditText's existing text,
 * and hands each result to a listener holding this object and the target field. The picker fields
 * only carry seed values from computation to dialog construction within one call. maxYear and
 * activity are read back by the listeners when the user confirms, so showDatePicker sets maxYear
 * before its dialog appears.
 */
package com.privanix.muse.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.EditText;

import com.privanix.muse.R;
import com.privanix.muse.date.DateUtils;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker {

    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    private int pickerHour;
    private int pickerMinute;
    int maxYear;
    Activity activity;

    public DateTimePicker(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * The time picked here is sent to the device by DeviceTimeListener rather than written to a
     * field; kind selects the command.
     */
    public void showDeviceTimePicker(String kind)
    {
        final Calendar c = Calendar.getInstance();
        pickerHour = c.get(Calendar.HOUR_OF_DAY);
        pickerMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new DeviceTimeListener(this, kind), pickerHour, pickerMinute, false);
        timePickerDialog.show();
    }

    /**
     * Seeds the picker from the field's hh:mm a text converted to 24-hour parts, e.g. "02:30 PM"
     * becomes hour 14, minute 30; unparseable text yields the current time through convertFormat's
     * fallback.
     */
    public void showTimePicker(EditText editText)
    {
        final Calendar c = Calendar.getInstance();
        pickerHour = c.get(Calendar.HOUR_OF_DAY);
        pickerMinute = c.get(Calendar.MINUTE);

        String readText = editText.getText().toString();

        if (readText != null && readText.length() > 0) {
            readText = DateUtils.convertFormat(readText, "hh:mm a", "HH:mm");
            if (readText != null & readText.length() > 0) {
                String[] parts = readText.split(":");
                if (parts.length == 2) {
                    pickerHour = Integer.parseInt(parts[0]);
                    pickerMinute = Integer.parseInt(parts[1]);
                }
            }
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimeTextListener(this, editText), pickerHour, pickerMinute, false);
        timePickerDialog.show();
    }

    /**
     * Same seeding as showTimePicker, but FutureTimeListener refuses a time later than now.
     */
    public void showFutureTimePicker(EditText editText)
    {
        final Calendar c = Calendar.getInstance();
        pickerHour = c.get(Calendar.HOUR_OF_DAY);
        pickerMinute = c.get(Calendar.MINUTE);

        String readText = editText.getText().toString();

        if (readText != null && readText.length() > 0) {
            readText = DateUtils.convertFormat(readText, "hh:mm a", "HH:mm");
            if (readText != null & readText.length() > 0) {
                String[] parts = readText.split(":");
                if (parts.length == 2) {
                    pickerHour = Integer.parseInt(parts[0]);
                    pickerMinute = Integer.parseInt(parts[1]);
                }
            }
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new FutureTimeListener(this, editText), pickerHour, pickerMinute, false);
        timePickerDialog.show();
    }

    /**
     * The default is today's month and day 13 years back, and that year is also the latest one
     * accepted; a d/M/yyyy date already in the field replaces the default.
     */
    public void showDatePicker(EditText editText)
    {
        final Calendar c = Calendar.getInstance();

        maxYear = c.get(Calendar.YEAR) - 13;
        pickerYear = c.get(Calendar.YEAR) - 13;
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        String readText = editText.getText().toString();

        if (readText != null && readText.length() > 0) {
            Date formattedDate = DateUtils.parseDate(readText);
            if (formattedDate != null) {
                c.setTime(formattedDate);
                pickerYear = c.get(Calendar.YEAR);
                pickerMonth = c.get(Calendar.MONTH);
                pickerDay = c.get(Calendar.DAY_OF_MONTH);
            }
        }

        activity.getSharedPreferences("pickerValueSaver", Context.MODE_PRIVATE).edit();
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder();
        builder.context(activity);
        // The listener keeps this object to read maxYear and activity when a date is set.
        builder.callback(new DatePickedListener(this, editText));
        builder.spinnerTheme(R.style.NumberPickerStyle);
        builder.defaultDate(pickerYear, pickerMonth, pickerDay);
        builder.build().show();
    }

}
