package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import io.realm.J;
import io.realm.K;
import org.json.JSONObject;

/**
 * Same body as InsertPersonTransaction: passes the JSON object, with RealmPersonBase.class, to the
 * K argument.
 */
class InsertPersonTransactionCopy implements J {
    final SectionPlaybackRunnable factory;
    final JSONObject json;

    InsertPersonTransactionCopy(SectionPlaybackRunnable factory, JSONObject json) {
        this.factory = factory;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmPersonBase.class, this.json);
    }
}
