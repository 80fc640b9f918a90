/*
 * On click, opens a 12-hour time picker preset to the current time, whose choice goes to a
 * SmartAlarmTimeSetListener built around this listener.
 */
package com.privanix.muse;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class SmartAlarmTimeClickListener implements View.OnClickListener {
  final SmartAlarmActivity activity;
  
  SmartAlarmTimeClickListener(SmartAlarmActivity activity){
    this.activity=activity;
  }
  
  @Override
  public void onClick(View view){
    Calendar calendar=Calendar.getInstance();
    // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so hour is 0 to 23.
    int hour=calendar.get(11);
    int minute=calendar.get(12);
    TimePickerDialog mTimePicker=new TimePickerDialog(activity,new SmartAlarmTimeSetListener(this),hour,minute,false);
    mTimePicker.show();
  }
}
