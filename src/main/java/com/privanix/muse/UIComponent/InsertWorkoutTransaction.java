package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmWorkoutBase;
import io.realm.J;
import io.realm.K;
import org.json.JSONObject;

/**
 * Holds a JSON object and passes it, with RealmWorkoutBase.class, to the K argument's a method.
 */
class InsertWorkoutTransaction implements J {
    final JSONObject json;
    final SectionPlaybackRunnable factory;

    InsertWorkoutTransaction(SectionPlaybackRunnable factory, JSONObject json) {
        this.factory = factory;
        this.json = json;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmWorkoutBase.class, this.json);
    }
}
