// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker), written for this app: a date
// dialog over android.widget.DatePicker in spinner mode, with the members the app calls. It is not
// the library.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A dialog with date spinners; OK reports the picked date to the listener. */
public class DatePickerDialog extends AlertDialog {

    /** Receives the picked date; monthOfYear is 0-based. */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;

    DatePickerDialog(Context context, int theme, Context spinnerContext, final OnDateSetListener callback,
                     int year, int monthOfYear, int dayOfMonth) {
        super(context, theme);
        datePicker = new DatePicker(spinnerContext);
        datePicker.init(year, monthOfYear, dayOfMonth);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    datePicker.clearFocus();
                    callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
    }
}
