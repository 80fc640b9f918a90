package com.privanix.muse.ble;

import com.privanix.muse.model.CachedActivity;

import io.realm.Realm.Transaction;
import io.realm.Realm;

/**
 * Sets url and data on the CachedActivity that realm.createObject returns. It is used by
 * RealmRunner.saveRecord.
 */
class RealmRecordWriter implements Transaction {
    final RealmRunner owner;
    final String url;
    final String data;

    RealmRecordWriter(RealmRunner owner, String url, String data) {
        this.owner = owner;
        this.url = url;
        this.data = data;
    }

    @Override
    public void execute(Realm realm) {
        CachedActivity record=realm.createObject(CachedActivity.class);
        record.setUrl(url);
        record.setData(data);
    }
}
