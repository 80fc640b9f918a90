/*
 * On a successful Realm transaction, saves a caller through the activity's saveCaller. The name
 * and number are fixed at construction, while replacePosition and photoUri are read from the
 * activity only when the callback fires.
 */
package com.privanix.muse;

import android.util.Log;

class RealmContactUpdateCallback implements io.realm.Realm.Transaction.OnSuccess {
    final MyDeviceContactSelectActivity activity;
    final String contactName, contactNumber;

    RealmContactUpdateCallback(MyDeviceContactSelectActivity activity, String name, String number) {
        this.activity = activity;
        contactName = name;
        contactNumber = number;
    }

    @Override
    public void onSuccess() {
        activity.saveCaller(activity.replacePosition, contactName, contactNumber, activity.photoUri);
        Log.d(activity.tag, "Success: tempIs" + activity.replacePosition);
    }
}
