/*
 * Connects a MyDeviceActivity to its inflated layout. The constructor looks up seven switches and
 * six text views by id and stores them in the activity's fields. It then finds fifteen clickable
 * views, storing two of them in activity fields as well, and gives each one a listener object
 * built from this binding and the activity. Each clickable view is also kept in a private field
 * here, so unbind can later detach its listener. unbind reverses the constructor, and it can
 * succeed only once per binding.
 */
package com.privanix.muse;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, and a null value is how
   * unbind detects that the bindings were already cleared.
   */
  private MyDeviceActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; nothing else in this
   * class reads them.
   */
  private View firmwareUpdateView;

  private View emergencyNumberView;

  private View backView;

  private View syncDataView;

  private View firmwareUpdateCloseView;

  private View cameraView;

  private View calibrateView;

  private View appsView;

  private View secondaryTimezoneView;

  private View smartAlarmView;

  private View callerView;

  private View actionsView;

  private View watchModeView;

  private View setTimeView;

  private View setReminderView;

  /**
   * source is the root view that every id is searched under. Each required lookup fails if its id
   * is missing, and its quoted description names the field or method involved, so a layout without
   * any of these ids fails here at binding rather than later at first use.
   */
  public MyDeviceActivity_ViewBinding(MyDeviceActivity target, View source) {
    this.target = target;

    // Each of these lookups finds the view and checks its type in one step; a view with the right
    // id but the wrong class fails here as well.
    target.scCallAlert = Utils.findRequiredViewAsType(source, R.id.bt_item_card_my_device_preferences_call_alert, "field 'scCallAlert'", SwitchCompat.class);
    target.scNotificationAlert = Utils.findRequiredViewAsType(source, R.id.bt_item_card_my_device_preferences_notification, "field 'scNotificationAlert'", SwitchCompat.class);
    target.scAlarmAlert = Utils.findRequiredViewAsType(source, R.id.bt_item_card_my_device_preferences_alarm, "field 'scAlarmAlert'", SwitchCompat.class);
    target.scReminderAlert = Utils.findRequiredViewAsType(source, R.id.bt_item_card_my_device_preferences_reminder, "field 'scReminderAlert'", SwitchCompat.class);
    target.scInactivityAlert = Utils.findRequiredViewAsType(source, R.id.bt_item_card_my_device_preferences_inactivity_alert, "field 'scInactivityAlert'", SwitchCompat.class);
    target.scForgotPhoneAlert = Utils.findRequiredViewAsType(source, R.id.bt_item_card_my_device_preferences_forgot_phone, "field 'scForgotPhoneAlert'", SwitchCompat.class);
    target.scUvAlert = Utils.findRequiredViewAsType(source, R.id.bt_item_card_my_device_preferences_uv_alert, "field 'scUvAlert'", SwitchCompat.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_my_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_my_device_model_name, "field 'tvModelName'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_my_device_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_my_device_battery, "field 'tvBattery'", TextView.class);
    target.tvBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.tv_my_device_bluetooth_status, "field 'tvBluetoothStatus'", TextView.class);
    target.tvLastSync = Utils.findRequiredViewAsType(source, R.id.tv_my_device_sync_status, "field 'tvLastSync'", TextView.class);
    // One local is reused for every clickable lookup; each value is copied into its own field
    // before the variable is overwritten.
    View view;
    // This view serves both as a typed field and as a click source, so it is found once as a plain
    // View and cast separately. The description therefore names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_item_card_my_device_firmware_update, "field 'rlItemCardMyDeviceFirmwareUpdate' and method 'openFwUpdate'");
    target.rlItemCardMyDeviceFirmwareUpdate = Utils.castView(view, R.id.rl_item_card_my_device_firmware_update, "field 'rlItemCardMyDeviceFirmwareUpdate'", RelativeLayout.class);
    firmwareUpdateView = view;
    // Every listener is built from both this binding and the activity, so the same pair is handed
    // to each of the fifteen click sources below.
    view.setOnClickListener(new MyDeviceOpenFwUpdateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_emergency_number, "field 'tvEmergencyNumber' and method 'setEmergencyNumberClick'");
    target.tvEmergencyNumber = Utils.castView(view, R.id.tv_emergency_number, "field 'tvEmergencyNumber'", TextView.class);
    emergencyNumberView = view;
    view.setOnClickListener(new MyDeviceEmergencyNumberClickListener(this, target));
    // From here on the clickable views get no activity field. They are referenced only by this
    // binding, so unbind is the only place their listeners are removed.
    view = Utils.findRequiredView(source, R.id.rl_my_device_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new MyDeviceBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_my_device_sync_data, "method 'syncData'");
    syncDataView = view;
    view.setOnClickListener(new MyDeviceSyncDataClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_firmware_update_close, "method 'closeFirmwareUpdate'");
    firmwareUpdateCloseView = view;
    view.setOnClickListener(new MyDeviceCloseFirmwareClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_camera, "method 'openCamera'");
    cameraView = view;
    view.setOnClickListener(new MyDeviceOpenCameraClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_calibrate, "method 'openCalibration'");
    calibrateView = view;
    view.setOnClickListener(new MyDeviceOpenCalibrationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_apps, "method 'openSelectAppNotification'");
    appsView = view;
    view.setOnClickListener(new MyDeviceSelectAppNotificationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_secondary_timezone, "method 'openSecondaryTimezone'");
    secondaryTimezoneView = view;
    view.setOnClickListener(new TimezoneSecondaryClick(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_smart_alarm, "method 'openSmartAlarm'");
    smartAlarmView = view;
    view.setOnClickListener(new SmartAlarmClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_caller, "method 'openSelectContact'");
    callerView = view;
    view.setOnClickListener(new MyDeviceSelectContactListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_actions, "method 'openActions'");
    actionsView = view;
    view.setOnClickListener(new MyDeviceActionsListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_watch_mode, "method 'openWatchmode'");
    watchModeView = view;
    view.setOnClickListener(new MyDeviceWatchmodeListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_set_time, "method 'seTime'");
    setTimeView = view;
    view.setOnClickListener(new SetTimeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my_device_set_reminder, "method 'swtReminder'");
    setReminderView = view;
    view.setOnClickListener(new SetReminderClickListener(this, target));
  }

  @Override
  public void unbind() {
    MyDeviceActivity target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields are nulled, so the already-cleared check above holds from
    // this point on.
    this.target = null;

    // Nulling the activity's fields drops its references to views of the layout this binding was
    // built from.
    target.scCallAlert = null;
    target.scNotificationAlert = null;
    target.scAlarmAlert = null;
    target.scReminderAlert = null;
    target.scInactivityAlert = null;
    target.scForgotPhoneAlert = null;
    target.scUvAlert = null;
    target.tvDeviceName = null;
    target.tvModelName = null;
    target.tvFirmwareVersion = null;
    target.tvBattery = null;
    target.tvBluetoothStatus = null;
    target.tvLastSync = null;
    target.rlItemCardMyDeviceFirmwareUpdate = null;
    target.tvEmergencyNumber = null;

    // Removing each listener drops the view's reference to the listener object that was
    // constructed with this binding and the activity; the view field is then cleared too.
    firmwareUpdateView.setOnClickListener(null);
    firmwareUpdateView = null;
    emergencyNumberView.setOnClickListener(null);
    emergencyNumberView = null;
    backView.setOnClickListener(null);
    backView = null;
    syncDataView.setOnClickListener(null);
    syncDataView = null;
    firmwareUpdateCloseView.setOnClickListener(null);
    firmwareUpdateCloseView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    calibrateView.setOnClickListener(null);
    calibrateView = null;
    appsView.setOnClickListener(null);
    appsView = null;
    secondaryTimezoneView.setOnClickListener(null);
    secondaryTimezoneView = null;
    smartAlarmView.setOnClickListener(null);
    smartAlarmView = null;
    callerView.setOnClickListener(null);
    callerView = null;
    actionsView.setOnClickListener(null);
    actionsView = null;
    watchModeView.setOnClickListener(null);
    watchModeView = null;
    setTimeView.setOnClickListener(null);
    setTimeView = null;
    setReminderView.setOnClickListener(null);
    setReminderView = null;
  }
}
