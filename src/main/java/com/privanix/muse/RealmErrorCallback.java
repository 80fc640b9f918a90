package com.privanix.muse;

import android.util.Log;

class RealmErrorCallback implements io.realm.H {
    final MyDeviceContactSelectActivity activity;

    RealmErrorCallback(MyDeviceContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Throwable th) {
        Log.d("realm_op", "Error: tempIs" + activity.replacePosition);
    }

}
