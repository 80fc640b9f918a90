/*
 * On a successful Realm transaction, logs the removal and asks the activity to refresh through
 * updateList.
 */
package com.privanix.muse;

import android.util.Log;

class RealmRemoveCallback implements io.realm.Realm.Transaction.OnSuccess {
    final MyDeviceContactSelectActivity activity;

    RealmRemoveCallback(MyDeviceContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.d("realm_op", "Success: removed 2");
        activity.updateList();
    }
}
