/*
 * Realm transaction error callback that only logs the activity's current replacePosition; it
 * changes no state and does not retry.
 */
package com.privanix.muse;

import android.util.Log;

class RealmErrorCallback implements io.realm.Realm.Transaction.OnError {
    final MyDeviceContactSelectActivity activity;

    RealmErrorCallback(MyDeviceContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable th) {
        Log.d("realm_op", "Error: tempIs" + activity.replacePosition);
    }

}
