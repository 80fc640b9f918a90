/*
 * This Realm transaction inserts one new CallLogEntry. The contact id fills both the first and
 * sixth constructor slots, the contact type fills the last, and the other fields are null or zero.
 */
package com.privanix.muse;

import com.privanix.muse.model.CallLogEntry;

class ContactInsertTransaction implements io.realm.Realm.Transaction {
    final MyDeviceContactSelectActivity activity;
    final int contactId;
    final int contactType;

    ContactInsertTransaction(MyDeviceContactSelectActivity myDeviceContactSelectActivity, int contactId, int contactType) {
        this.activity = myDeviceContactSelectActivity;
        this.contactId = contactId;
        this.contactType = contactType;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        realm.copyToRealm(new CallLogEntry(this.contactId, null, null, (byte) 0, null, this.contactId, this.contactType));
    }
}
