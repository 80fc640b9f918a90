/*
 * ButterKnife binding for OTAUpdateActivity: the constructor finds the back and update-and-install
 * views and attaches debounced listeners that call backClick and otaUpdateAndInstall, and unbind
 * detaches them.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OTAUpdateActivity_ViewBinding implements Unbinder {
  private OTAUpdateActivity target;

  private View backView;

  private View updateAndInstallView;

  public OTAUpdateActivity_ViewBinding(final OTAUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.iv_activity_ota_update_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new OTAUpdateBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_activity_ota_update_update_and_install, "method 'otaUpdateAndInstall'");
    updateAndInstallView = view;
    view.setOnClickListener(new OTAUpdateInstallClickListener(this, target));
  }

  public void unbind() {
    // target is cleared on the first unbind, so a second call throws here before touching views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    updateAndInstallView.setOnClickListener(null);
    updateAndInstallView = null;
  }
}
