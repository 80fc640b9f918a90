/*
 * Read-only through this class: the three values come from Realm, and getJwtToken and getToken
 * return the same string.
 */
package com.privanix.muse.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in session: one row with the id "token", written from the sign-in answer and updated
 * by key from the token refresh answer.
 */
public class UserSession extends RealmObject {
    /**
     * Primary key. Because every write uses the same single value, at most one session row exists.
     */
    @PrimaryKey
    private String id;
    private String userId;
    private String jwtToken;
    private String refreshToken;

    public String getUserId() {
        return userId;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    /**
     * The same JWT as getJwtToken.
     */
    public String getToken() {
        return jwtToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
