/*
 * Stand-in for Firebase Instance ID, written for this app. The served firebase-iid needs a FirebaseApp set up
 * from the maker's Firebase project keys, which aren't here. This one hands out a random instance token,
 * the same for the life of the process, as the push token the home screen stores.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(() -> token);
    }
}
