/*
 * ButterKnife binding for PairingDeviceInstructionActivity: the constructor finds the back and
 * continue views and attaches debounced listeners that call backClick and onContinue, and unbind
 * detaches them.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PairingDeviceInstructionActivity_ViewBinding implements Unbinder {
  private PairingDeviceInstructionActivity target;

  private View backView;

  private View continueView;

  public PairingDeviceInstructionActivity_ViewBinding(
      final PairingDeviceInstructionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.rl_activity_pairing_device_instruction_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new PairingInstructionBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_activity_pairing_device_instruction_continue, "method 'onContinue'");
    continueView = view;
    view.setOnClickListener(new PairingInstructionContinueClickListener(this, target));
  }

  public void unbind() {
    // target is cleared on the first unbind, so a second call throws here before touching views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
