// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. Thrown when an insert would store a second object with the same primary key.
package io.realm.exceptions;

public final class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
