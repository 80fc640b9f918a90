/*
 * Realm transaction that deletes every call log entry whose pos equals the position given at
 * construction.
 */
package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.model.CallLogEntry;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

class PositionTransaction implements Transaction {
  final MyDeviceContactSelectActivity activity;
  final int position;

  PositionTransaction(MyDeviceContactSelectActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void execute(Realm realm) {
    RealmQuery query = realm.where(CallLogEntry.class);
    query.equalTo("pos", Integer.valueOf(this.position));
    RealmResults results = query.findAll();
    Log.d("realm_op", "execute: tempIs " + results.toString());
    // Runs inside the transaction Realm supplies, so the delete commits with it; when nothing
    // matches, no rows are removed.
    results.deleteAllFromRealm();
  }
}
