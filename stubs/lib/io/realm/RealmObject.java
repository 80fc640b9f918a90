// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. Base class of the app's models. A stored (managed) object knows its store; the
// model's own non-static, non-transient fields are what the store reads and writes.
package io.realm;

/**
 * Fields stay plain here: unlike Realm, setting one on a stored object outside a write transaction
 * does not throw.
 */
public abstract class RealmObject {
    /** The store holding this object, or null while it is unmanaged (new, deleted, rolled back). */
    transient RealmStore realmStore;
}
