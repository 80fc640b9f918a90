/*
 * Connects a MyDeviceAppNotificationActivity to its layout. The constructor fills
 * linearLayoutMain, which the activity's onCreate fills with toggle rows, and attaches listener
 * objects built from this binding and the activity to the back, next and more-info views. Those
 * three views are kept here so unbind can detach their listeners. unbind clears the field and the
 * listeners, and it throws if the bindings were already cleared.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyDeviceAppNotificationActivity_ViewBinding implements Unbinder {
  private MyDeviceAppNotificationActivity target;

  private View backView;

  private View nextView;

  private View moreInfoView;

  /**
   * Each lookup fails with its quoted description if the id is absent from source.
   */
  public MyDeviceAppNotificationActivity_ViewBinding(final MyDeviceAppNotificationActivity target,
      View source) {
    this.target = target;

    target.linearLayoutMain = Utils.findRequiredViewAsType(source, R.id.ll_activity_my_device_app_notification, "field 'linearLayoutMain'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_activity_my_device_app_notification_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new AppNotificationBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_activity_my_device_app_notification_next, "method 'onContactSelect'");
    nextView = view;
    view.setOnClickListener(new MyDeviceContactClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.text_more_info, "method 'openVideo'");
    moreInfoView = view;
    view.setOnClickListener(new MyDeviceVideoClickListener(this, target));
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: it is nulled before any field is cleared, so a second call
    // throws.
    MyDeviceAppNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutMain = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
  }
}
