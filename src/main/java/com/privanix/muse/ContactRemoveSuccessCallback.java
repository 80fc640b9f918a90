/*
 * Success callback for ContactAddTransaction: after the entry has been copied into Realm it logs
 * and calls updateList on the owning activity.
 */
package com.privanix.muse;

import android.util.Log;

class ContactRemoveSuccessCallback implements io.realm.Realm.Transaction.OnSuccess {
  final ContactAddSuccessCallback parent;

  ContactRemoveSuccessCallback(ContactAddSuccessCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onSuccess() {
        Log.d("caller_test", "Success: removed 3");
        Log.d("realm_op", "Success: removed");
        parent.activity.updateList();
  }
}
