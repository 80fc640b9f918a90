package com.privanix.muse.ble;

import com.privanix.muse.model.CachedActivity;

import io.realm.J;
import io.realm.K;

/**
 * Sets url and data on the CachedActivity that realm.a returns. It is used by
 * RealmRunner.saveRecord.
 */
class RealmRecordWriter implements J {
    final RealmRunner owner;
    final String url;
    final String data;

    RealmRecordWriter(RealmRunner owner, String url, String data) {
        this.owner = owner;
        this.url = url;
        this.data = data;
    }

    @Override
    public void a(K realm) {
        CachedActivity record=realm.a(CachedActivity.class);
        record.setUrl(url);
        record.setData(data);
    }
}
