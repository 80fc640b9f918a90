// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. General store error (an asynchronous transaction failed without an error callback,
// createObject on a class that has a primary key).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }

    public RealmException(String message, Throwable cause) {
        super(message, cause);
    }
}
