/*
 * Butter Knife view binding for TimeZoneActivity: it fills the activity's list and search fields
 * by id and wires the close icon to a listener for closeView; unbind clears those fields, detaches
 * that listener and throws if called a second time.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimeZoneActivity_ViewBinding implements Unbinder {
  private TimeZoneActivity target;
  
  private View closeIconView;
  
  public TimeZoneActivity_ViewBinding(TimeZoneActivity target,View source){
    this.target=target;
    
    View view;
    target.listView=Utils.findRequiredViewAsType(source,R.id.lv_activity_time_zone,"field 'listView'",ListView.class);
    target.editText=Utils.findRequiredViewAsType(source,R.id.et_activity_time_zone_select_activity,"field 'editText'",EditText.class);
    view=Utils.findRequiredView(source,R.id.iv_activity_time_zone_close,"method 'closeView'");
    closeIconView=view;
    // The close view is kept here, not on the activity, so unbind can remove its listener.
    view.setOnClickListener(new TimeZoneCloseClick(this,target));
  }
  
  @Override
  public void unbind(){
    TimeZoneActivity target=this.target;
    if(target==null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    
    this.target=null;
    
    target.listView=null;
    target.editText=null;
    closeIconView.setOnClickListener(null);
    closeIconView=null;
  }
}
