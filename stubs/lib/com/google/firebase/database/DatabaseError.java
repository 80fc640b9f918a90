// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this app:
// no server, the values live in this process. It is not the library.
package com.google.firebase.database;

/**
 * Why listening failed, for the listeners' onCancelled. This stand-in has no server and no access
 * rules, so it raises none itself; fromException makes one (for a test).
 */
public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(String.valueOf(e.getMessage()));
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
