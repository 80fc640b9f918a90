/*
 * Removes a watch from this phone and from the server in one pass. It drops the BLE connection,
 * clears the stored device address, deletes the watch's local rows, rebuilds the device list,
 * sends a delete request keyed by watchUID, and finally hides the progress dialog.
 */
package com.privanix.muse;

import android.content.Context;
import com.privanix.muse.network.RequestRouter;

import org.json.JSONException;
import org.json.JSONObject;

class UserDeleteRunnable implements Runnable {
    final UserProfileActivity activity;
    final String watchUid;

    UserDeleteRunnable(UserProfileActivity userProfileActivity, String watchUid) {
        this.activity = userProfileActivity;
        this.watchUid = watchUid;
    }

    @Override
    public void run() {
        this.activity.bleService.disconnect();
        this.activity.getSharedPreferences("devicePreferences", Context.MODE_PRIVATE).edit().putString("deviceAddress", null).apply();
        // executeTransaction runs synchronously, so the rows are gone before loadDevices rebuilds
        // the list.
        this.activity.realm.executeTransaction(new WatchUidDeleteTransaction(this));
        this.activity.llDevices.removeAllViews();
        this.activity.loadDevices();
        JSONObject request = new JSONObject();
        try {
            request.put("watchUID", this.watchUid);
            new RequestRouter().routeRequest("https://dev.service.example/api/users/settings/delete/", request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.progressDialog.hide();
    }
}
