/*
 * Wires the three buttons of MyDeviceNoConnectionActivity to listener objects when it is
 * constructed, and keeps each view so that unbind can detach its listener. unbind clears the
 * activity reference first, so calling it a second time throws.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyDeviceNoConnectionActivity_ViewBinding implements Unbinder {
  private MyDeviceNoConnectionActivity target;

  private View backView;

  private View setUpView;

  private View buyNowView;

  public MyDeviceNoConnectionActivity_ViewBinding(final MyDeviceNoConnectionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and names the handler method in
    // the message.
    view = Utils.findRequiredView(source, R.id.rl_my_device_no_connection_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new NoConnectionBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_my_device_no_connection_set_up_device, "method 'onSetUpDeviceClick'");
    setUpView = view;
    view.setOnClickListener(new NoConnectionSetUpClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_my_device_no_connection_buy_now, "method 'onBuyNowClick'");
    buyNowView = view;
    view.setOnClickListener(new NoConnectionBuyNowClickListener(this, target));
  }

  public void unbind() {
    MyDeviceNoConnectionActivity target = this.target;
    // Guards against a repeated unbind, since the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    setUpView.setOnClickListener(null);
    setUpView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
