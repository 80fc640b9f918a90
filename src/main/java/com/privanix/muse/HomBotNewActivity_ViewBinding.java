/*
 * Copies three navigation images from the inflated layout into the activity's fields. Clicks on
 * the left and right images go to listener objects that hold this binding and the activity.
 * ButterKnife.bind in the activity finds this class by its _ViewBinding name, and unbind reverses
 * the work exactly once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomBotNewActivity_ViewBinding implements Unbinder {
  private HomBotNewActivity target;

  private View leftNavigationView;

  private View rightNavigationView;

  public HomBotNewActivity_ViewBinding(final HomBotNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the error message quotes
    // this description.
    view = Utils.findRequiredView(source, R.id.iv_activity_hom_bot_new_activity_left_navigation, "field 'ivLeft' and method 'ivLeftClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_activity_hom_bot_new_activity_left_navigation, "field 'ivLeft'", ImageView.class);
    leftNavigationView = view;
    view.setOnClickListener(new HomBotLeftNavClickListener(this, target));
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_activity_hom_bot_new_activity_center_navigation, "field 'ivCenter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_activity_hom_bot_new_activity_right_navigation, "field 'ivRight' and method 'ivRightClick'");
    target.ivRight = Utils.castView(view, R.id.iv_activity_hom_bot_new_activity_right_navigation, "field 'ivRight'", ImageView.class);
    rightNavigationView = view;
    view.setOnClickListener(new HomBotRightNavClickListener(this, target));
  }

  @Override
  public void unbind() {
    HomBotNewActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivCenter = null;
    target.ivRight = null;

    // Removing the listeners drops the references they hold to the activity, so the view no longer
    // keeps it reachable.
    leftNavigationView.setOnClickListener(null);
    leftNavigationView = null;
    rightNavigationView.setOnClickListener(null);
    rightNavigationView = null;
  }
}
