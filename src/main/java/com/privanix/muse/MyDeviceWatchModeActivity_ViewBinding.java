/*
 * Wires MyDeviceWatchModeActivity's three radio buttons into its fields and gives the close and
 * Done views their click listeners; unbind undoes both. The constructor needs the layout already
 * set, and unbind may run only once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyDeviceWatchModeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value makes a second unbind throw.
     */
    private MyDeviceWatchModeActivity target;

    private View closeView;

    private View doneView;

    @UiThread
    public MyDeviceWatchModeActivity_ViewBinding(final MyDeviceWatchModeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when an id is missing or has another view type, so the
        // layout must contain all three radio buttons.
        target.rbSmartWatch = Utils.findRequiredViewAsType(source, R.id.rb_activity_my_device_watch_mode_smart_watch, "field 'rbSmartWatch'", RadioButton.class);
        target.rbDND = Utils.findRequiredViewAsType(source, R.id.rb_activity_my_device_watch_mode_dnd, "", RadioButton.class);
        target.rbTimeOnly = Utils.findRequiredViewAsType(source, R.id.rb_activity_my_device_watch_mode_time_only, "field 'rbTimeOnly'", RadioButton.class);
        // Each clickable view gets its own listener holding both this binding and the activity.
        view = Utils.findRequiredView(source, R.id.iv_activity_my_device_watch_mode_close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new MyDeviceWatchModeCloseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.bt_activity_my_device_watch_mode_done, "method 'onDoneClock'");
        doneView = view;
        view.setOnClickListener(new MyDeviceWatchModeDoneClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDeviceWatchModeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbSmartWatch = null;
        target.rbDND = null;
        target.rbTimeOnly = null;

        // Detaching the listeners and nulling the fields drops the references between the views,
        // this binding and the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
