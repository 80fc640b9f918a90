/*
 * Countdown timer that drives the clock on MyDeviceSecondaryActivity: on every tick it reformats
 * DateUtils.now() from the input pattern into the activity's timeZone as hour:minute:marker, then
 * writes the three parts into the hour, minute and AM/PM text views.
 */
package com.privanix.muse;

import android.os.CountDownTimer;

import com.privanix.muse.date.DateUtils;

class MyDeviceSecondaryCountdownTimer extends CountDownTimer {
  final MyDeviceSecondaryActivity activity;
  
  MyDeviceSecondaryCountdownTimer(MyDeviceSecondaryActivity activity,long millisInFuture,long countDownInterval){
    super(millisInFuture,countDownInterval);
    this.activity=activity;
  }
  
  @Override
  public void onTick(long millisUntilFinished){
    String convertedDateTime=DateUtils.now();
    String outputPattern="hh:mm:a";
    String inputPattern="yyyy-MM-dd'T'HH:mm:ssZ";
    convertedDateTime=DateUtils.convertFormatInZone(convertedDateTime,inputPattern,outputPattern,activity.timeZone);
    // Splitting "hh:mm:a" on ':' gives three parts, e.g. "07:05:PM" becomes "07", "05" and "PM".
    String[] timeWithAmPm=convertedDateTime.split(":");
    activity.tvHour.setText(timeWithAmPm[0]);
    activity.tvMin.setText(timeWithAmPm[1]);
    activity.tvAmPm.setText(timeWithAmPm[2]);
  }
  
  /**
   * Nothing happens at the end, so the views keep the last tick's text.
   */
  @Override
  public void onFinish(){}
}
