package com.privanix.muse;

import android.util.Log;

class ContactAddTransaction implements io.realm.J {
  final ContactAddSuccessCallback parent;

  ContactAddTransaction(ContactAddSuccessCallback parent) {
    this.parent = parent;
  }

  @Override
  public void a(io.realm.K realm) {
        // Writes the entry held by the parent callback; its pos is logged afterwards.
        realm.a(parent.entry);
        Log.d("caller_test", "added: ");
        Log.d("realm_op", "add pos "+parent.entry.getPos());

    }
}
