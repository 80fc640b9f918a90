/*
 * Binds DeviceSetUpActivity's back and setup views by resource ID and attaches listeners that
 * carry this binding and the activity; no field on the activity is assigned.
 */
package com.privanix.muse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceSetUpActivity_ViewBinding implements Unbinder {
    private DeviceSetUpActivity target;

    private View backView;
    private View setUpButtonView;

    public DeviceSetUpActivity_ViewBinding(final DeviceSetUpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the ID is absent from the layout, quoting the method
        // description in its message.
        view = Utils.findRequiredView(source, R.id.rl_set_up_device_back, "method 'back'");
        backView = view;
        backView.setOnClickListener(new DeviceSetUpBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.bt_set_up_device, "method 'setUpDevice'");
        setUpButtonView = view;
        setUpButtonView.setOnClickListener(new DeviceSetUpClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
