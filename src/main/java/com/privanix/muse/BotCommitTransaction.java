package com.privanix.muse;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Body calls deleteAllFromRealm() on the stored RealmResults; the activity reference is not read.
 */
class BotCommitTransaction implements Transaction {
    final RealmResults results;
    final BotActivity activity;

    BotCommitTransaction(BotActivity botActivity, RealmResults results) {
        this.activity = botActivity;
        this.results = results;
    }

    @Override
    public void execute(Realm realm) {
        this.results.deleteAllFromRealm();
    }
}
