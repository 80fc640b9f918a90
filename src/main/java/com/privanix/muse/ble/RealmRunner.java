package com.privanix.muse.ble;

import io.realm.Realm;
import io.realm.RealmConfiguration.Builder;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

/**
 * Opens one realm at construction, and both methods hand their work to realm.executeTransaction on it.
 */
public class RealmRunner {
    RealmConfiguration realmConfig;
    Realm realm;
    String tag = "RealmOperation";

    public RealmRunner() {
        realmConfig = new Builder().build();
        realm = Realm.getInstance(realmConfig);
    }

    public void deleteResults(RealmResults results) {
        realm.executeTransaction(new RealmResultsDeleter(this, results));
    }

    public void saveRecord(String url, String data) {
        realm.executeTransaction(new RealmRecordWriter(this, url, data));
    }

}
