package com.privanix.muse;

import com.privanix.muse.model.CallLogEntry;

class ContactInsertTransaction implements io.realm.Realm.Transaction {
    final MyDeviceContactSelectActivity activity;
    final int contactId;
    final int contactType;

    ContactInsertTransaction(MyDeviceContactSelectActivity myDeviceContactSelectActivity, int i, int i2) {
        this.activity = myDeviceContactSelectActivity;
        this.contactId = i;
        this.contactType = i2;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        // contactId fills both the first and the sixth constructor argument. Every other field is
        // null or zero except contactType.
        realm.copyToRealm(new CallLogEntry(this.contactId, null, null, (byte) 0, null, this.contactId, this.contactType));
    }
}
