/*
 * Stand-in for Realm's io.realm.RealmConfiguration: names the file, in the files dir of the
 * context given to Realm.init, where the stand-in Realm keeps its objects.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    public static class Builder {
        private String name = "default.realm";

        /**
         * Accepts a null or empty name, which real Realm's builder rejects with
         * IllegalArgumentException.
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The stand-in keeps no schema, so the version is not used. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.context.getFilesDir(), name));
        }
    }
}
