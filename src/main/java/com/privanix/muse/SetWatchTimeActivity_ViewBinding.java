/*
 * Binds SetWatchTimeActivity's hour, minute and AM/PM text views, and attaches click listeners to
 * its back and OK buttons, each built from this binding and the activity. unbind() removes both
 * listeners and drops the references; calling it twice throws because target is already null.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SetWatchTimeActivity_ViewBinding implements Unbinder {
    private SetWatchTimeActivity target;

    /**
     * Held only so that unbind() can detach the listeners.
     */
    private View backView;
    private View okView;

    public SetWatchTimeActivity_ViewBinding(final SetWatchTimeActivity target, View source) {
        this.target = target;

        View view;
        // These are required lookups: a missing or mistyped view fails here rather than later as a
        // null field.
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_activity_set_watch_time_hour, "field 'tvHour'", TextView.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_activity_set_watch_time_min, "field 'tvMin'", TextView.class);
        target.tvAmPm = Utils.findRequiredViewAsType(source, R.id.tv_activity_set_watch_time_ampm, "field 'tvAmPm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_activity_set_watch_time_back, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new SetWatchTimeBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.bt_activity_set_watch_time_ok, "method 'onOk'");
        okView = view;
        view.setOnClickListener(new SetWatchTimeOkListener(this, target));
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
