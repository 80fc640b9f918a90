/*
 * Butter Knife view binding for TrainingPlanFullActivity: the constructor assigns the card stack
 * and root layout fields, throwing IllegalStateException if either id is missing from source, and
 * unbind nulls them again.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privanix.muse.CardStack.CardStackLayout;

public class TrainingPlanFullActivity_ViewBinding implements Unbinder {
  private TrainingPlanFullActivity target;
  
  public TrainingPlanFullActivity_ViewBinding(TrainingPlanFullActivity target,View source){
    this.target=target;
    
    target.mCardStackLayout=Utils.findRequiredViewAsType(source,R.id.csl_activity_training_plan_full,"field 'mCardStackLayout'",CardStackLayout.class);
    target.rl_main=Utils.findRequiredViewAsType(source,R.id.rl_activity_training_plan_full,"field 'rl_main'",RelativeLayout.class);
  }
  
  @Override
  public void unbind(){
    TrainingPlanFullActivity target=this.target;
    if(target==null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    
    // target is cleared first so a second unbind fails at the guard.
    this.target=null;
    
    target.mCardStackLayout=null;
    target.rl_main=null;
  }
}
