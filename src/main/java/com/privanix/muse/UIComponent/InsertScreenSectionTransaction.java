/*
 * Runs inside a Realm transaction and adds one new RealmWorkoutBase filled from the JSON fields.
 * An exception during the insert makes executeTransaction cancel it, leaving the database as
 * before.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmWorkoutBase;
import io.realm.Realm.Transaction;
import io.realm.Realm;
import org.json.JSONObject;

/**
 * Holds a JSON object and passes it, with RealmWorkoutBase.class, to the Realm argument's createObjectFromJson method.
 */
class InsertScreenSectionTransaction implements Transaction {
    final JSONObject json;
    final SectionPlaybackRunnable factory;

    InsertScreenSectionTransaction(SectionPlaybackRunnable factory, JSONObject json) {
        this.factory = factory;
        this.json = json;
    }

    @Override
    public void execute(Realm realm) {
        realm.createObjectFromJson(RealmWorkoutBase.class, this.json);
    }
}
