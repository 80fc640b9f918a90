/*
 * Success callback that, after an earlier Realm transaction finishes, starts an asynchronous
 * ContactAddTransaction to copy the held CallLogEntry into Realm; ContactRemoveSuccessCallback
 * then refreshes the activity's list.
 */
package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.model.CallLogEntry;

class ContactAddSuccessCallback implements io.realm.Realm.Transaction.OnSuccess {
  final MyDeviceContactSelectActivity activity;

  final CallLogEntry entry;

  ContactAddSuccessCallback(MyDeviceContactSelectActivity activity, CallLogEntry entry) {
    this.activity = activity;
    this.entry = entry;
  }

  @Override
  public void onSuccess() {
        activity.realm.executeTransactionAsync(new ContactAddTransaction(this),new ContactRemoveSuccessCallback(this));
        Log.d("realm_op", "add: ");
        Log.d(activity.tag, "Success: tempIs"+activity.replacePosition);
  }
}
