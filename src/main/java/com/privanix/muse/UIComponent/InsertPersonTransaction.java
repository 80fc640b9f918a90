package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmPersonBase;
import io.realm.J;
import io.realm.K;
import org.json.JSONObject;

/**
 * Holds a JSON object and passes it, with RealmPersonBase.class, to the K argument's a method.
 */
class InsertPersonTransaction implements J {
    final SectionPlaybackRunnable factory;
    final JSONObject json;

    InsertPersonTransaction(SectionPlaybackRunnable factory, JSONObject json) {
        this.factory = factory;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmPersonBase.class, this.json);
    }
}
