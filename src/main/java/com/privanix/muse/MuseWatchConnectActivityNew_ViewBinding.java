/*
 * Binds the views and click handlers of MuseWatchConnectActivityNew by id, the way ButterKnife's
 * generated binders do. The constructor finds each required view in source and assigns it to a
 * target field. It also attaches listeners to the back area and the rescan button, and those
 * listeners receive both this binder and the target. unbind() nulls every bound field and removes
 * both listeners. It may be called only once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class MuseWatchConnectActivityNew_ViewBinding implements Unbinder {
  private MuseWatchConnectActivityNew target;

  /**
   * The back and rescan views are kept so unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View backView;

  private View rescanView;

  public MuseWatchConnectActivityNew_ViewBinding(final MuseWatchConnectActivityNew target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.tb1 = Utils.findRequiredViewAsType(source, R.id.tb_muse_watch_1, "field 'tb1'", ToggleButton.class);
    target.tb2 = Utils.findRequiredViewAsType(source, R.id.tb_muse_watch_2, "field 'tb2'", ToggleButton.class);
    target.tb3 = Utils.findRequiredViewAsType(source, R.id.tb_muse_watch_3, "field 'tb3'", ToggleButton.class);
    target.tb4 = Utils.findRequiredViewAsType(source, R.id.tb_muse_watch_4, "field 'tb4'", ToggleButton.class);
    target.tb5 = Utils.findRequiredViewAsType(source, R.id.tb_muse_watch_5, "field 'tb5'", ToggleButton.class);
    target.tb6 = Utils.findRequiredViewAsType(source, R.id.tb_muse_watch_6, "field 'tb6'", ToggleButton.class);
    target.rlGlow1 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_glow_1, "field 'rlGlow1'", RelativeLayout.class);
    // The back area is looked up once and used twice: as the backBtn field and as the view that
    // gets the back click listener.
    view = Utils.findRequiredView(source, R.id.rl_muse_watch_connect_back, "field 'backBtn' and method 'back'");
    target.backBtn = Utils.castView(view, R.id.rl_muse_watch_connect_back, "field 'backBtn'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new MuseBackClickListener(this,target));
    target.rlRing1 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_ring_1, "field 'rlRing1'", RelativeLayout.class);
    target.rlRing2 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_ring_2, "field 'rlRing2'", RelativeLayout.class);
    target.rlRing3 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_ring_3, "field 'rlRing3'", RelativeLayout.class);
    target.rlRing4 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_ring_4, "field 'rlRing4'", RelativeLayout.class);
    target.pulsatorLayout = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsatorLayout'", PulsatorLayout.class);
    target.connectButton = Utils.findRequiredViewAsType(source, R.id.bt_muse_watch_connect, "field 'connectButton'", Button.class);
    target.scaningButton = Utils.findRequiredViewAsType(source, R.id.bt_muse_watch_scanning, "field 'scaningButton'", Button.class);

    // The rescan button is handled the same way: it fills reScanButton and gets the rescan click
    // listener.
    view = Utils.findRequiredView(source,
            R.id.bt_activity_muse_watch_connect_rescan, "field 'reScanButton' and method 'rescan'");
    target.reScanButton = Utils.castView(view,
            R.id.bt_activity_muse_watch_connect_rescan, "field 'reScanButton'", Button.class);
    rescanView = view;

    view.setOnClickListener(new MuseNewRescanClickListener(this,target));
  }

  @Override
  public void unbind() {
    MuseWatchConnectActivityNew target = this.target;
    // target is null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb1 = null;
    target.tb2 = null;
    target.tb3 = null;
    target.tb4 = null;
    target.tb5 = null;
    target.tb6 = null;
    target.rlGlow1 = null;
    target.backBtn = null;
    target.rlRing1 = null;
    target.rlRing2 = null;
    target.rlRing3 = null;
    target.rlRing4 = null;
    target.pulsatorLayout = null;
    target.connectButton = null;
    target.scaningButton = null;
    target.reScanButton=null;


    // The listeners are removed so that the views no longer hold the binder and the activity
    // through them.
    backView.setOnClickListener(null);
    backView = null;
    rescanView.setOnClickListener(null);
    rescanView = null;
  }
}
