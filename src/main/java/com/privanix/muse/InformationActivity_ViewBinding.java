/*
 * Binds the message list and set-up button from the layout into the activity. Click listeners lead
 * to updateUserDetails and informationBack. unbind clears the fields and listeners and can run
 * only once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  private View backView;

  private View setUpDeviceView;

  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    target.messagesContainer = Utils.findRequiredViewAsType(source, R.id.lv_information_message_container, "field 'messagesContainer'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_information_set_up_device, "field 'btSetUpDevice' and method 'updateUserDetails'");
    target.btSetUpDevice = Utils.castView(view, R.id.bt_information_set_up_device, "field 'btSetUpDevice'", Button.class);
    setUpDeviceView = view;
    view.setOnClickListener(new InformationSetUpClickListener(this, target));
    // The back row is bound only for its click, so no activity field is set; the view is kept just
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_information_back, "method 'informationBack'");
    backView = view;
    view.setOnClickListener(new InformationBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messagesContainer = null;
    target.btSetUpDevice = null;

    setUpDeviceView.setOnClickListener(null);
    setUpDeviceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
