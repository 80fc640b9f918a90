// Stand-in for Realm Java, written for this app: the real library needs its native engine, which does
// not load on the JVM. Names one store: the app's files directory plus the Realm file name. Two
// configurations with the same path see the same data.
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * equals() is not overridden here, unlike Realm's class, so two built configurations are equal
 * only when they are the same object.
 */
public class RealmConfiguration {
    static final String DEFAULT_REALM_NAME = "default.realm";

    private final File directory;
    private final String fileName;

    RealmConfiguration(File directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    String path() {
        return new File(directory, fileName).getAbsolutePath();
    }

    public static class Builder {
        private final File directory;

        public Builder() {
            Context context = Realm.applicationContext;
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = context.getFilesDir();
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(directory, DEFAULT_REALM_NAME);
        }
    }
}
