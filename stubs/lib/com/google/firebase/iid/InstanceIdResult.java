/*
 * Stand-in for Firebase Instance ID's result, written for this app (see FirebaseInstanceId).
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    /**
     * The library's result also declares getId(), which this one lacks.
     */
    String getToken();
}
