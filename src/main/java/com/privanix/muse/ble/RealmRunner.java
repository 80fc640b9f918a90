package com.privanix.muse.ble;

import io.realm.K;
import io.realm.T;
import io.realm.U;
import io.realm.ga;

/**
 * Opens one realm at construction, and both methods hand their work to realm.a on it.
 */
public class RealmRunner {
    U realmConfig;
    K realm;
    String tag = "RealmOperation";

    public RealmRunner() {
        realmConfig = new T().a();
        realm = K.b(realmConfig);
    }

    public void deleteResults(ga results) {
        realm.a(new RealmResultsDeleter(this, results));
    }

    public void saveRecord(String url, String data) {
        realm.a(new RealmRecordWriter(this, url, data));
    }

}
