/*
 * This Realm transaction error callback only writes a debug line, under the activity's tag, with
 * the activity's current replacePosition. The Throwable is neither logged nor rethrown.
 */
package com.privanix.muse;

import android.util.Log;

class ContactDeleteErrorHandler implements io.realm.Realm.Transaction.OnError {
    final MyDeviceContactSelectActivity activity;

    ContactDeleteErrorHandler(MyDeviceContactSelectActivity myDeviceContactSelectActivity) {
        this.activity = myDeviceContactSelectActivity;
    }

    @Override
    public void onError(Throwable th) {
        Log.d(this.activity.tag, "Error: tempIs" + this.activity.replacePosition);
    }
}
