/*
 * Handles a device alert switch. When the device is connected and the stored "watch" preference
 * (default "smart") is anything but "dnd", it passes this switch's preference key and new state to
 * updateAlertSetting. Otherwise it shows either a do-not-disturb or a not-connected alert and sets
 * the switch back.
 */
package com.privanix.muse;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

class DeviceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MyDeviceActivity activity;
    final String preferenceKey;
    final SwitchCompat switchView;

    DeviceSwitchListener(MyDeviceActivity activity, SwitchCompat switchView, String preferenceKey) {
        this.activity = activity;
        this.switchView = switchView;
        this.preferenceKey = preferenceKey;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.isConnected) {
            SharedPreferences prefs = activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE);
            String alertsInputValue = prefs.getString("watch", "smart");
            if (!alertsInputValue.equals("dnd")) {
                activity.updateAlertSetting(preferenceKey, isChecked);
                return;
            } else {
                activity.showDndModeAlert();
            }
        } else {
            activity.showNotConnectedAlert();
        }
        // Reached only on the two alert branches; restores the switch to the state it had before
        // the user toggled it.
        switchView.setChecked(!isChecked);
    }
}
