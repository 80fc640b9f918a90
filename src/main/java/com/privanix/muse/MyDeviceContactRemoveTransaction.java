package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.model.CallLogEntry;

/**
 * Transaction body that uses the given entry's pos and callerId to find matching stored
 * CallLogEntry rows.
 */
class MyDeviceContactRemoveTransaction implements io.realm.J {
  final MyDeviceContactSelectActivity activity;

  final CallLogEntry entry;

  MyDeviceContactRemoveTransaction(MyDeviceContactSelectActivity activity, CallLogEntry entry) {
    this.activity = activity;
    this.entry = entry;
  }

  @Override
  public void a(io.realm.K realm) {
    io.realm.fa callLogEntryFa = realm.c(CallLogEntry.class);
    // Both values come from entry, so it must carry the pos and callerId of the stored row.
    callLogEntryFa.a("pos",entry.getPos());
    callLogEntryFa.a("callerId",entry.getCallerId());
    io.realm.ga result = callLogEntryFa.b();

    Log.d("realm_op", "execute: tempIs "+result.toString());
    Log.d("realm_op", "removed pos "+entry.getPos());
    Log.d("realm_op", "removed callerID "+entry.getCallerId());
    result.a();
    Log.d("caller_test", "removed: ");
  }
}
