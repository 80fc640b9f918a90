/*
 * A Realm-stored pair of a request's URL and its JSON body. getEndpoint reads the URL, and getData
 * and getPayload both return the same body text.
 */
package com.privanix.muse.model;

import io.realm.RealmObject;

/**
 * A request kept while offline: its URL and JSON body, posted again later.
 */
public class CachedActivity extends RealmObject {
    private String URL;
    private String data;

    public String getEndpoint() {
        return URL;
    }

    public void setUrl(String url) {
        this.URL = url;
    }

    public String getData() {
        return data;
    }

    public String getPayload() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
