/*
 * Saves one app's notification switch: each check change writes the new flag under the JSON
 * entry's key through MyDeviceAppNotificationActivity.saveAppSection. The key is read from the
 * JSON on every change, not when the listener is built.
 */
package com.privanix.muse;

import android.widget.CompoundButton;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final JSONObject json;
    final MyDeviceAppNotificationActivity activity;
    NotificationToggleListener(MyDeviceAppNotificationActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        try {
            // Stores 1 when checked and 0 when unchecked; a missing "key" saves nothing and prints
            // the error.
            activity.saveAppSection(json.getString("key"), b ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
