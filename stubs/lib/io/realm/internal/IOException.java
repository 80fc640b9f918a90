// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. Unchecked I/O error, thrown here when Realm.writeCopyTo cannot write its copy.
package io.realm.internal;

public class IOException extends RuntimeException {
    public IOException(String message) {
        super(message);
    }

    public IOException(String message, Throwable cause) {
        super(message, cause);
    }
}
