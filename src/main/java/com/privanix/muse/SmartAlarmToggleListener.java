/*
 * Checked-change handler for one alarm range toggle: it first reports its own toggle, layout and
 * new state to the activity's applyRangeSelection, then, on becoming checked, turns the three
 * other toggles off.
 */
package com.privanix.muse;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

class SmartAlarmToggleListener implements CompoundButton.OnCheckedChangeListener {
  final SmartAlarmActivity activity;
  
  final ToggleButton alarmToggle;
  
  final RelativeLayout alarmLayout;
  
  final ToggleButton toggleOne;
  
  final ToggleButton toggleTwo;
  
  final ToggleButton toggleThree;
  
  SmartAlarmToggleListener(SmartAlarmActivity activity, ToggleButton alarmToggle, RelativeLayout alarmLayout, ToggleButton toggleOne, ToggleButton toggleTwo, ToggleButton toggleThree){
    this.activity=activity;
    this.alarmToggle=alarmToggle;
    this.alarmLayout=alarmLayout;
    this.toggleOne=toggleOne;
    this.toggleTwo=toggleTwo;
    this.toggleThree=toggleThree;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton compoundButton,boolean select){
    activity.applyRangeSelection(alarmToggle,alarmLayout,select);
    // Checking this toggle clears the other three
    if(select) {
      // setChecked(false) notifies a sibling's listener, if it has one, only when that sibling was
      // checked, so at most the previously selected toggle reports a deselection, after this one's
      // selection was applied.
      toggleOne.setChecked(false);
      toggleTwo.setChecked(false);
      toggleThree.setChecked(false);
    }
  }
}
