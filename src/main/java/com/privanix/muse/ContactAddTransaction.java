/*
 * Realm transaction that copies the parent ContactAddSuccessCallback's CallLogEntry into the
 * database; it runs asynchronously, started from that callback's onSuccess.
 */
package com.privanix.muse;

import android.util.Log;

class ContactAddTransaction implements io.realm.Realm.Transaction {
  final ContactAddSuccessCallback parent;

  ContactAddTransaction(ContactAddSuccessCallback parent) {
    this.parent = parent;
  }

  @Override
  public void execute(io.realm.Realm realm) {
        realm.copyToRealm(parent.entry);
        Log.d("caller_test", "added: ");
        Log.d("realm_op", "add pos "+parent.entry.getPos());

    }
}
