/*
 * Adds nothing to AuthManager: it only passes the activity through, so all of its behaviour comes
 * from that class.
 */
package com.privanix.muse.session;

import android.app.Activity;

import com.privanix.muse.bluetooth.AuthManager;

/**
 * The stored session as the home screen's error handling logs it; the token is read by
 * bluetooth.AuthManager (getJwtExpiry, isJwtExpired).
 */
public class SessionManager extends AuthManager {

    public SessionManager(Activity activity) {
        super(activity);
    }
}
