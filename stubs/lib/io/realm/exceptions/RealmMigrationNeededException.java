// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. The in-memory store starts empty in every process, so it never needs a migration.
package io.realm.exceptions;

public final class RealmMigrationNeededException extends RuntimeException {
    private final String path;

    public RealmMigrationNeededException(String path, String message) {
        super(message);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
