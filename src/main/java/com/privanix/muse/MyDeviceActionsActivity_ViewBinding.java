/*
 * Binds the close icon of a MyDeviceActionsActivity layout to a CloseClickListener, and removes
 * that listener on unbind.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyDeviceActionsActivity_ViewBinding implements Unbinder {
    private MyDeviceActionsActivity target;

    private View closeView;

    public MyDeviceActionsActivity_ViewBinding(MyDeviceActionsActivity target, View source) {
        this.target = target;

        // Throws an exception if the layout has no view with this id.
        closeView = Utils.findRequiredView(source, R.id.iv_activity_my_device_action_close, "method 'close'");
        closeView.setOnClickListener(new CloseClickListener(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
