/*
 * Realm transaction error callback that logs the activity's replacePosition under the activity's
 * tag, reading both values when the error arrives.
 */
package com.privanix.muse;

import android.util.Log;

class ContactSelectErrorHandler implements io.realm.Realm.Transaction.OnError {
  final MyDeviceContactSelectActivity activity;

  ContactSelectErrorHandler(MyDeviceContactSelectActivity caller) {
    activity = caller;
  }

  @Override
  public void onError(Throwable error) {
        Log.d(activity.tag,"Error: tempIs"+activity.replacePosition);
  }
}
