package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmSessionBase;

import io.realm.J;
import io.realm.K;

import org.json.JSONObject;

/**
 * Passes the held JSON object with RealmSessionBase.class to realm.a. The object's content is not
 * checked here.
 */
class InsertEntryTransaction implements J {
    final SectionPlaybackRunnable playbackRunnable;
    final JSONObject jsonObject;

    InsertEntryTransaction(SectionPlaybackRunnable playbackRunnable, JSONObject jsonObject) {
        this.playbackRunnable = playbackRunnable;
        this.jsonObject = jsonObject;
    }

    @Override
    public void a(K realm) {
        realm.a(RealmSessionBase.class, this.jsonObject);
    }
}
