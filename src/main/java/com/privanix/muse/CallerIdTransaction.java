/*
 * Realm transaction that deletes every caller record whose callerId matches the activity's
 * replacePosition, logging the matches first.
 */
package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.model.CallerModel;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

class CallerIdTransaction implements Transaction {
  final MyDeviceContactSelectActivity activity;

  CallerIdTransaction(MyDeviceContactSelectActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void execute(Realm realm) {
    RealmQuery query = realm.where(CallerModel.class);
    query.equalTo("callerId", Integer.valueOf(this.activity.replacePosition));
    RealmResults results = query.findAll();
    Log.d(this.activity.tag, "execute: tempIs " + results.toString());
    // Runs inside the transaction Realm supplies, so the delete commits with it; when nothing
    // matches, nothing is deleted.
    results.deleteAllFromRealm();
  }
}
