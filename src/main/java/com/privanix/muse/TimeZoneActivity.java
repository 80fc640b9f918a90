/*
 * Time zone picker: onCreate builds one row per zone id the runtime reports, with a place name and
 * a fixed UTC offset label, shows them in a ListView and hands item clicks and search text to
 * helpers holding this activity. Back and the close icon both end it with result code 0.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privanix.muse.adapter.TimeZoneAdapter;
import com.privanix.muse.model.TimeZoneItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.TimeZone;

public class TimeZoneActivity extends AppCompatActivity {
  ListView listView;
  
  EditText editText;
  
  FirebaseAnalytics analytics;
  
  ArrayList<TimeZoneItem> timeZoneList;
  
  TimeZoneAdapter timeZoneAdapter;
  
  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_time_zone);
    // Binding must follow setContentView so listView and editText are found, and come before their
    // use below.
    ButterKnife.bind(this);
    analytics=FirebaseAnalytics.getInstance(this);
    Bundle analyticsBundle=new Bundle();
    analyticsBundle.putString("activity_name","TimeZoneActivity");
    analytics.logEvent("activity_visit",analyticsBundle);
    timeZoneList=new ArrayList<TimeZoneItem>();
    String[] ids=TimeZone.getAvailableIDs();
    // One entry per zone: its id, a readable place name and a "UTC +hh:mm" label
    for(int i=0;i<ids.length;++i) {
      TimeZone tz=TimeZone.getTimeZone(ids[i]);
      // getRawOffset ignores daylight saving; e.g. -12600000 ms gives 12600000 / 3600000 = 3
      // hours.
      int offset=Math.abs(tz.getRawOffset()) / 3600000;
      // Minutes are what remains after whole hours: abs(-12600000 / 60000) = 210 and 210 % 60 =
      // 30, so the label reads "UTC - 03:30".
      int offsetMin=Math.abs(tz.getRawOffset() / 60000) % 60;
      String timeZonePlaceAndTime=String.format("UTC %s %02d:%02d",((tz.getRawOffset() >= 0) ? "+" : "-"),offset,offsetMin);
      String timeZone=ids[i].replaceAll(".*/","").replaceAll("_"," ");
      TimeZoneItem timeZoneItem=new TimeZoneItem();
      timeZoneItem.setTimeZoneId(ids[i]);
      timeZoneItem.setTimeZoneName(timeZone);
      timeZoneItem.setTimeZoneOffset(timeZonePlaceAndTime);
      timeZoneList.add(timeZoneItem);
    }
    timeZoneAdapter=new TimeZoneAdapter(this,timeZoneList);
    listView.setAdapter(timeZoneAdapter);
    listView.setOnItemClickListener(new TimeZoneItemClickListener(this));
    editText.addTextChangedListener(new TimeZoneSearchWatcher(this));
  }
  
  @Override
  protected void onPause(){
    super.onPause();
    InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides any soft keyboard the search field opened once the screen leaves the foreground.
    imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
  }
  
  @Override
  public void onBackPressed(){
    super.onBackPressed();
    Intent returnIntent=new Intent();
    // 0 is Activity.RESULT_CANCELED.
    setResult(0,returnIntent);
    finish();
  }
  
  void closeView(){
    onBackPressed();
  }
}
