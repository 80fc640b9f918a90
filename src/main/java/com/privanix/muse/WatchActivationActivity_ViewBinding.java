/*
 * Wires the activation screen's close icon and next button to click listeners built from this
 * binding and the activity, and keeps both views so unbind can detach them.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WatchActivationActivity_ViewBinding implements Unbinder {
    private WatchActivationActivity target;

    private View closeView;
    private View nextView;

    public WatchActivationActivity_ViewBinding(WatchActivationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source.
        view = Utils.findRequiredView(source, R.id.iv_activity_watch_activation_close, "method 'closeClick'");
        closeView = view;
        view.setOnClickListener(new WatchActivationCloseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.bt_activity_watch_activation_next, "method 'nextClick'");
        nextView = view;
        view.setOnClickListener(new WatchActivationNextClickListener(this, target));
    }

    public void unbind() {
        WatchActivationActivity target = this.target;
        // A null target marks a finished unbind, so a second call throws instead of reaching the
        // already nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        closeView.setOnClickListener((View.OnClickListener) null);
        closeView = null;
        nextView.setOnClickListener((View.OnClickListener) null);
        nextView = null;
    }
}
