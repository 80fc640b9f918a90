package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.model.CallLogEntry;

import io.realm.J;
import io.realm.K;
import io.realm.fa;
import io.realm.ga;

class PositionTransaction implements J {
  final MyDeviceContactSelectActivity activity;
  final int position;

  PositionTransaction(MyDeviceContactSelectActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void a(K realm) {
    fa query = realm.c(CallLogEntry.class);
    // The position is fixed at construction. "pos" must match the CallLogEntry field name.
    query.a("pos", Integer.valueOf(this.position));
    ga results = query.b();
    Log.d("realm_op", "execute: tempIs " + results.toString());
    results.a();
  }
}
