package com.privanix.muse;

import android.util.Log;

import com.privanix.muse.model.CallerModel;

import io.realm.J;
import io.realm.K;
import io.realm.fa;
import io.realm.ga;

class CallerIdTransaction implements J {
  final MyDeviceContactSelectActivity activity;

  CallerIdTransaction(MyDeviceContactSelectActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void a(K realm) {
    fa query = realm.c(CallerModel.class);
    // replacePosition is read when the transaction runs, not at construction. "callerId" must
    // match the CallerModel field name.
    query.a("callerId", Integer.valueOf(this.activity.replacePosition));
    ga results = query.b();
    Log.d(this.activity.tag, "execute: tempIs " + results.toString());
    results.a();
  }
}
