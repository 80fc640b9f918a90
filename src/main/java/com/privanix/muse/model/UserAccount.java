/*
 * Has getters only, so its three fields are filled by Realm, never through this class.
 */
package com.privanix.muse.model;

import io.realm.RealmObject;

/**
 * The signed-in user's account, stored from the sign-in answer.
 */
public class UserAccount extends RealmObject {
    private String userId;
    private String name;
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
