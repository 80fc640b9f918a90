// Stand-in for Firebase Realtime Database (com.google.firebase.database), written for this app:
// no server, the values live in this process. It is not the library.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

/**
 * The database of this process: a value per path, set with DatabaseReference.setValue (by a test
 * or a run standing in for the server) and delivered to the listeners of that path.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, DatabaseReference> references = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The reference for a slash-separated path; the same path gives the same reference. */
    public synchronized DatabaseReference getReference(String path) {
        String key = normalize(path);
        DatabaseReference reference = references.get(key);
        if (reference == null) {
            reference = new DatabaseReference(this, key);
            references.put(key, reference);
        }
        return reference;
    }

    synchronized boolean hasValue(String path) {
        return values.containsKey(path);
    }

    synchronized Object getValue(String path) {
        return values.get(path);
    }

    synchronized void putValue(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    private static String normalize(String path) {
        // Only spaces and outer slashes are removed; characters that Firebase rejects in a path,
        // such as "#", "$", "[" or "]", are accepted here, where the library throws.
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
