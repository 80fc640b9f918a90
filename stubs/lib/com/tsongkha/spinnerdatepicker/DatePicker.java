// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker), written for this app: a date
// dialog over android.widget.DatePicker in spinner mode, with the members the app calls. It is not
// the library.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.FrameLayout;

/** Year, month and day spinners (a platform DatePicker in spinner mode). */
public class DatePicker extends FrameLayout {
    private final android.widget.DatePicker spinners;

    public DatePicker(Context context) {
        super(context);
        // the Holo style lays the picker out as spinners (the Material default is a calendar)
        spinners = new android.widget.DatePicker(context, null, 0, android.R.style.Widget_Holo_DatePicker);
        addView(spinners, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the given date; monthOfYear is 0-based. */
    public void init(int year, int monthOfYear, int dayOfMonth) {
        spinners.updateDate(year, monthOfYear, dayOfMonth);
    }

    public int getYear() {
        return spinners.getYear();
    }

    /** 0-based. */
    public int getMonth() {
        return spinners.getMonth();
    }

    public int getDayOfMonth() {
        return spinners.getDayOfMonth();
    }
}
