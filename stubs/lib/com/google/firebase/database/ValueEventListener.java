// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this app:
// no server, the values live in this process. It is not the library.
package com.google.firebase.database;

public interface ValueEventListener {
    /** Called with the current value of the listened path. */
    void onDataChange(DataSnapshot snapshot);

    /** Called when the listening fails. */
    void onCancelled(DatabaseError error);
}
