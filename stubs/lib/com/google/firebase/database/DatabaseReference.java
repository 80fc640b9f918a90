// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this app:
// no server, the values live in this process. It is not the library.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One path of the database. Listeners get the path's value on the main thread: at once (posted)
 * when a value is already known, and again after every setValue. Until a value has been set the
 * path is like one not yet loaded from the server, and nothing is delivered.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Listens to the value at this path; returns the listener. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        if (database.hasValue(path)) {
            deliver(listener, database.getValue(path));
        }
        return listener;
    }

    /** Stops delivering this path's values to the listener. */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Stores value at this path (null removes it) and tells this path's listeners. */
    public void setValue(Object value) {
        // Only listeners of this exact path hear of the change, and no other path's value changes;
        // in Firebase, listeners on parent and child paths are told too.
        database.putValue(path, value);
        List<ValueEventListener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        for (ValueEventListener listener : current) {
            deliver(listener, value);
        }
    }

    private void deliver(final ValueEventListener listener, final Object value) {
        final DataSnapshot snapshot = new DataSnapshot(value);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean stillListening;
                synchronized (listeners) {
                    stillListening = listeners.contains(listener);
                }
                if (stillListening) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
