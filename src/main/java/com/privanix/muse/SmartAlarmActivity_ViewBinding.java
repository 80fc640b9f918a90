/*
 * Binds SmartAlarmActivity's views with ButterKnife. The constructor looks up every required view
 * by id, stores it in the activity's fields and attaches click listeners to the repeat row, the
 * back area and the save button. unbind reverses this by nulling those fields and detaching the
 * listeners. It may run only once per instance.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SmartAlarmActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, which uses null to detect a second call.
     */
    private SmartAlarmActivity target;
    /**
     * The three clickable views are kept so that unbind can detach their listeners.
     */
    private View repeatView;
    private View backView;
    private View saveView;

    public SmartAlarmActivity_ViewBinding(SmartAlarmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the quoted description when the id
        // is missing from the layout, so every lookup below fails fast rather than leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.ll_activity_smart_alarm_repeat, "field 'llRepeat' and method 'selectRepeat'");
        // castView checks the found view against LinearLayout and reports the same description on
        // a mismatch.
        target.llRepeat = Utils.castView(view, R.id.ll_activity_smart_alarm_repeat, "field 'llRepeat'", LinearLayout.class);
        repeatView = view;
        // The listener gets both this binding and the target; its click handling is defined in
        // SmartAlarmRepeatClickListener.
        repeatView.setOnClickListener(new SmartAlarmRepeatClickListener(this, target));
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_activity_smart_alarm_repeat, "field 'tvRepeat'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_smart_alarm_time, "field 'tvTime'", TextView.class);
        target.tvAmPm = Utils.findRequiredViewAsType(source, R.id.tv_activity_smart_alarm_ampm, "field 'tvAmPm'", TextView.class);
        target.tvRangeStartTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_smart_alarm_range_start_time, "field 'tvRangeStartTime'", TextView.class);
        target.tvRangeEndTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_smart_alarm_range_end_time, "field 'tvRangeEndTime'", TextView.class);
        target.scWatchAlarm = Utils.findRequiredViewAsType(source, R.id.sc_activity_smart_alarm, "field 'scWatchAlarm'", SwitchCompat.class);
        target.scPhoneAlarm = Utils.findRequiredViewAsType(source, R.id.sc_activity_smart_alarm_phone_alarm, "field 'scPhoneAlarm'", SwitchCompat.class);
        target.rl10min = Utils.findRequiredViewAsType(source, R.id.rl_activity_smart_alarm_10min, "field 'rl10min'", RelativeLayout.class);
        target.tb10min = Utils.findRequiredViewAsType(source, R.id.tb_activity_smart_alarm_10min, "field 'tb10min'", ToggleButton.class);
        target.rl20min = Utils.findRequiredViewAsType(source, R.id.rl_activity_smart_alarm_20min, "field 'rl20min'", RelativeLayout.class);
        target.tb20min = Utils.findRequiredViewAsType(source, R.id.tb_activity_smart_alarm_20min, "field 'tb20min'", ToggleButton.class);
        target.rl30min = Utils.findRequiredViewAsType(source, R.id.rl_activity_smart_alarm_30min, "field 'rl30min'", RelativeLayout.class);
        target.tb30min = Utils.findRequiredViewAsType(source, R.id.tb_activity_smart_alarm_30min, "field 'tb30min'", ToggleButton.class);
        target.rl45min = Utils.findRequiredViewAsType(source, R.id.rl_activity_smart_alarm_45min, "field 'rl45min'", RelativeLayout.class);
        target.tb45min = Utils.findRequiredViewAsType(source, R.id.tb_activity_smart_alarm_45min, "field 'tb45min'", ToggleButton.class);
        // The back area and save button are looked up only for their listeners; the activity has
        // no field for them.
        backView = Utils.findRequiredView(source, R.id.rl_activity_smart_alarm_back, "method 'backClick'");
        backView.setOnClickListener(new SmartAlarmBackClickListener(this, target));
        saveView = Utils.findRequiredView(source, R.id.bt_activity_smart_alarm_save, "method 'setAlarm'");
        saveView.setOnClickListener(new SmartAlarmSetAlarmClickListener(this, target));
    }

    @Override
    public void unbind() {
        SmartAlarmActivity aTarget = this.target;
        // A second unbind, or one after the target is cleared, throws instead of nulling the
        // fields twice.
        if (aTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every view field drops the activity's references to the layout; any later use of
        // these fields in the activity throws NullPointerException.
        aTarget.llRepeat = null;
        aTarget.tvRepeat = null;
        aTarget.tvTime = null;
        aTarget.tvAmPm = null;
        aTarget.tvRangeStartTime = null;
        aTarget.tvRangeEndTime = null;
        aTarget.scWatchAlarm = null;
        aTarget.scPhoneAlarm = null;
        aTarget.rl10min = null;
        aTarget.tb10min = null;
        aTarget.rl20min = null;
        aTarget.tb20min = null;
        aTarget.rl30min = null;
        aTarget.tb30min = null;
        aTarget.rl45min = null;
        aTarget.tb45min = null;

        // Listeners are detached before the references are dropped, so the views no longer point
        // back to the activity through them.
        repeatView.setOnClickListener(null);
        repeatView = null;
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
