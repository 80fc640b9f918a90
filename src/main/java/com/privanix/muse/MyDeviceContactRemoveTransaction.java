/*
 * Realm transaction that deletes every CallLogEntry whose pos and callerId both match the held
 * entry, logging the matches before the delete.
 */
package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.model.CallLogEntry;

class MyDeviceContactRemoveTransaction implements io.realm.Realm.Transaction {
  final MyDeviceContactSelectActivity activity;

  final CallLogEntry entry;

  MyDeviceContactRemoveTransaction(MyDeviceContactSelectActivity activity, CallLogEntry entry) {
    this.activity = activity;
    this.entry = entry;
  }

  @Override
  public void execute(io.realm.Realm realm) {
    io.realm.RealmQuery callLogEntryFa = realm.where(CallLogEntry.class);
    // The two equalTo conditions are combined with AND, so rows sharing only pos or only callerId
    // are kept; an empty result deletes nothing.
    callLogEntryFa.equalTo("pos",entry.getPos());
    callLogEntryFa.equalTo("callerId",entry.getCallerId());
    io.realm.RealmResults result = callLogEntryFa.findAll();

    Log.d("realm_op", "execute: tempIs "+result.toString());
    Log.d("realm_op", "removed pos "+entry.getPos());
    Log.d("realm_op", "removed callerID "+entry.getCallerId());
    result.deleteAllFromRealm();
    Log.d("caller_test", "removed: ");
  }
}
