/*
 * Binds the views and click handlers of MuseWatchConnectActivity by id, in the form of a
 * ButterKnife generated binder. The constructor fills the status text, three toggles, glow, rings,
 * pulsator and connect button. It attaches listeners to the connect button, the rescan button and
 * the back area, and each listener receives this binder and the target. The rescan and back views
 * are only wired, not stored in fields. unbind() clears the fields and listeners, and may run only
 * once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class MuseWatchConnectActivity_ViewBinding implements Unbinder {
  private MuseWatchConnectActivity target;

  /**
   * These three views are kept so unbind can detach their listeners.
   */
  private View connectView;

  private View rescanView;

  private View backView;

  public MuseWatchConnectActivity_ViewBinding(final MuseWatchConnectActivity target, View source) {
    this.target = target;

    View view;
    target.tvConnecting = Utils.findRequiredViewAsType(source, R.id.tv_muse_watch_connect_text, "field 'tvConnecting'", TextView.class);
    target.tb1 = Utils.findRequiredViewAsType(source, R.id.tb_muse_watch_1, "field 'tb1'", ToggleButton.class);
    target.tb2 = Utils.findRequiredViewAsType(source, R.id.tb_muse_watch_2, "field 'tb2'", ToggleButton.class);
    target.tb3 = Utils.findRequiredViewAsType(source, R.id.tb_muse_watch_3, "field 'tb3'", ToggleButton.class);
    target.rlGlow1 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_glow_1, "field 'rlGlow1'", RelativeLayout.class);
    target.rlRing1 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_ring_1, "field 'rlRing1'", RelativeLayout.class);
    target.rlRing2 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_ring_2, "field 'rlRing2'", RelativeLayout.class);
    target.rlRing3 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_ring_3, "field 'rlRing3'", RelativeLayout.class);
    target.rlRing4 = Utils.findRequiredViewAsType(source, R.id.rl_muse_watch_connect_ring_4, "field 'rlRing4'", RelativeLayout.class);
    target.pulsatorLayout = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsatorLayout'", PulsatorLayout.class);
    // The connect button is found once and then serves as the connectButton field and as the
    // target of the connect click listener.
    view = Utils.findRequiredView(source, R.id.bt_muse_watch_connect, "field 'connectButton' and method 'connect_to_device'");
    target.connectButton = Utils.castView(view, R.id.bt_muse_watch_connect, "field 'connectButton'", Button.class);
    connectView = view;
    view.setOnClickListener(new MuseConnectClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.bt_activity_muse_watch_connect_rescan, "method 'rescan'");
    rescanView = view;
    view.setOnClickListener(new MuseRescanClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.rl_muse_watch_connect_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new WatchConnectBackListener(this,target));
  }

  @Override
  public void unbind() {
    MuseWatchConnectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnecting = null;
    target.tb1 = null;
    target.tb2 = null;
    target.tb3 = null;
    target.rlGlow1 = null;
    target.rlRing1 = null;
    target.rlRing2 = null;
    target.rlRing3 = null;
    target.rlRing4 = null;
    target.pulsatorLayout = null;
    target.connectButton = null;

    // The listeners are detached after the fields are cleared, using the views saved in the
    // constructor.
    connectView.setOnClickListener(null);
    connectView = null;
    rescanView.setOnClickListener(null);
    rescanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
