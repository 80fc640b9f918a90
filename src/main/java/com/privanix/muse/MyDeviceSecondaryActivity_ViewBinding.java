/*
 * Connects MyDeviceSecondaryActivity's layout to its fields and click handling. The constructor
 * looks up five text views by id and assigns them straight into the activity. It also finds three
 * clickable views and gives each its own listener holding both this binding and the activity.
 * unbind undoes both steps. The constructor needs the layout already set, as ButterKnife.bind
 * after setContentView in onCreate provides, and unbind may run only once.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyDeviceSecondaryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value means the binding has already been released.
     */
    private MyDeviceSecondaryActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners later.
     */
    private View okButtonView;

    private View backView;

    private View changeTimeZoneView;

    @UiThread
    public MyDeviceSecondaryActivity_ViewBinding(final MyDeviceSecondaryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string goes into that error message.
        target.tvUTC = Utils.findRequiredViewAsType(source, R.id.tv_activity_secondary_timezone_utc, "field 'tvUTC'", TextView.class);
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_activity_secondary_timezone_region, "field 'tvRegion'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_activity_secondary_timezone_hour, "field 'tvHour'", TextView.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_activity_secondary_timezone_min, "field 'tvMin'", TextView.class);
        target.tvAmPm = Utils.findRequiredViewAsType(source, R.id.tv_activity_secondary_timezone_ampm, "", TextView.class);

        // The OK button, back arrow and change row are found the same way, and each one is given
        // its own listener object.
        view = Utils.findRequiredView(source, R.id.bt_activity_secondary_timezone_ok, "method 'setTimeZoneToWatch'");
        okButtonView = view;
        view.setOnClickListener(new SetTimeZoneClick(this, target));
        view = Utils.findRequiredView(source, R.id.iv_activity_secondary_timezone_back, "method 'backClick'");
        backView = view;
        view.setOnClickListener(new SecondaryBackClick(this, target));

        view = Utils.findRequiredView(source, R.id.rl_activity_secondary_timezone_change, "method 'chngeTimeZone'");

        changeTimeZoneView = view;
        view.setOnClickListener(new MyDeviceSecondaryChangeTimeZoneClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDeviceSecondaryActivity target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields and detaching listeners means neither the views nor the
        // activity stay reachable through this binding afterwards.
        target.tvUTC = null;
        target.tvRegion = null;
        target.tvHour = null;
        target.tvMin = null;
        target.tvAmPm = null;

        okButtonView.setOnClickListener(null);
        okButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
        changeTimeZoneView.setOnClickListener(null);
        changeTimeZoneView = null;
    }
}
