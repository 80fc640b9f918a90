/*
 * This Realm success callback for a single-row removal logs the success and then calls the
 * activity's updateList, so the shown list is rebuilt from the changed data.
 */
package com.privanix.muse;

import android.util.Log;

class ContactRemoveSuccessCallback2 implements io.realm.Realm.Transaction.OnSuccess {
    final MyDeviceContactSelectActivity activity;

    ContactRemoveSuccessCallback2(MyDeviceContactSelectActivity myDeviceContactSelectActivity) {
        this.activity = myDeviceContactSelectActivity;
    }

    @Override
    public void onSuccess() {
        Log.d("realm_op", "Success: removed 1");
        this.activity.updateList();
    }
}
