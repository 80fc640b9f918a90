package com.privanix.muse;

import io.realm.J;
import io.realm.K;
import io.realm.ga;

/**
 * Body calls a() on the stored ga; the activity reference is not read.
 */
class BotCommitTransaction implements J {
    final ga realm;
    final BotActivity activity;

    BotCommitTransaction(BotActivity botActivity, ga results) {
        this.activity = botActivity;
        this.realm = results;
    }

    @Override
    public void a(K k) {
        this.realm.a();
    }
}
