// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. Objects live in memory, one store per configuration path, and are kept by
// reference: what a transaction changes on them is what later queries return. As in Realm, an instance
// belongs to the thread that opened it (getInstance on the same thread returns the same instance,
// counted; close() releases one count), and writes need a write transaction.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Realm implements java.io.Closeable {
    static volatile Context applicationContext;

    private static final ExecutorService ASYNC_TRANSACTIONS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RealmAsyncTransaction");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final RealmStore store;
    private final RealmConfiguration configuration;
    private final Thread thread;
    private int referenceCount;

    private Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
        this.thread = Thread.currentThread();
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext();
        applicationContext = application != null ? application : context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store = RealmStore.forPath(configuration.path());
        synchronized (store) {
            Realm realm = store.openInstances.get(Thread.currentThread());
            if (realm == null) {
                realm = new Realm(store, configuration);
                store.openInstances.put(realm.thread, realm);
            }
            realm.referenceCount++;
            return realm;
        }
    }

    /** Deletes the data of the configuration. All instances on it must be closed first. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Deletes even while instances on the configuration are still open, and always reports
        // true. The library throws IllegalStateException while any instance is open, and returns
        // false when a file could not be deleted.
        RealmStore.delete(configuration.path());
        return true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        RealmStore.schema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return store.createObject(clazz);
    }

    /** New object from the JSON keys that name fields of the class (nested objects and arrays too). */
    public <E extends RealmObject> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        checkIfValid();
        if (clazz == null || json == null) {
            return null;
        }
        return store.fromJson(clazz, json, false);
    }

    /** Updates the object with the JSON's primary key (only the keys present), or creates it. */
    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkIfValid();
        if (clazz == null || json == null) {
            return null;
        }
        if (RealmStore.schema(clazz).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
        return store.fromJson(clazz, json, true);
    }

    /** Stores a copy of an unmanaged object (and of the objects it links) and returns the copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.copy(object, false);
    }

    /** Runs the transaction inside a write transaction; if it throws, its changes are rolled back. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RealmException("Error during transaction.", e);
        }
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Runs the transaction on a background thread with its own instance, then delivers onSuccess or
     * onError through a Handler on the calling thread's Looper.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if ((onSuccess != null || onError != null) && looper == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper."
                    + " Async transaction with callback is not possible.");
        }
        final Handler handler = looper != null ? new Handler(looper) : null;
        // Nothing is handed back to cancel this work, unlike the library, whose method returns a
        // RealmAsyncTask.
        ASYNC_TRANSACTIONS.execute(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                Realm background = Realm.getInstance(configuration);
                try {
                    background.beginTransaction();
                    transaction.execute(background);
                    background.commitTransaction();
                } catch (Throwable e) {
                    failure = e;
                    if (background.isInTransaction()) {
                        background.cancelTransaction();
                    }
                } finally {
                    background.close();
                }
                final Throwable error = failure;
                if (handler == null) {
                    if (error != null) {
                        throw new RealmException("Async transaction failed", error);
                    }
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            if (onSuccess != null) {
                                onSuccess.onSuccess();
                            }
                        } else if (onError != null) {
                            onError.onError(error);
                        } else {
                            throw new RealmException("Async transaction failed", error);
                        }
                    }
                });
            }
        });
    }

    /** Writes a copy of all stored objects (as JSON) to a file that must not exist yet. */
    public void writeCopyTo(File destination) {
        checkIfValid();
        if (destination == null) {
            throw new IllegalArgumentException("The destination argument cannot be null");
        }
        if (destination.exists()) {
            throw new io.realm.internal.IOException("File at path '" + destination.getPath() + "' already exists");
        }
        // The copy is JSON text, not a Realm database file as the library writes, so it cannot be
        // opened as a Realm.
        String text;
        try {
            text = store.dump().toString(2);
        } catch (JSONException e) {
            throw new RealmException("Could not write the data as JSON", e);
        }
        try (OutputStream out = new FileOutputStream(destination)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new io.realm.internal.IOException("Could not write " + destination.getPath(), e);
        }
    }

    /** Releases one getInstance() of this thread; the last release closes the instance. */
    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        synchronized (store) {
            if (referenceCount == 0) {
                return;
            }
            referenceCount--;
            if (referenceCount > 0) {
                return;
            }
            store.openInstances.remove(thread);
        }
        if (store.isInTransaction()) {
            store.cancelTransaction();
        }
    }

    /**
     * These transaction methods are package-private here; in the library they are public. Outside
     * io.realm, writes go only through executeTransaction or executeTransactionAsync.
     */
    void beginTransaction() {
        checkIfValid();
        store.beginTransaction();
    }

    void commitTransaction() {
        checkIfValid();
        store.commitTransaction();
    }

    void cancelTransaction() {
        checkIfValid();
        store.cancelTransaction();
    }

    boolean isInTransaction() {
        return store.isInTransaction();
    }

    RealmStore store() {
        return store;
    }

    void checkIfValid() {
        if (referenceCount == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }
}
