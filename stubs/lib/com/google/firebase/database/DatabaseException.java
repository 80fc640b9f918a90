// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this app:
// no server, the values live in this process. It is not the library.
package com.google.firebase.database;

/** A value could not be read as the requested type. */
public class DatabaseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DatabaseException(String message) {
        super(message);
    }
}
