/*
 * Stand-in for Realm Java's RealmConfiguration: names the in-memory store of the Realm stand-in
 * (a file in the files folder that Realm.init was given), its schema version and migration. Only
 * the members the app calls.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final File directory;
    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        directory = builder.directory;
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private final File directory = Realm.directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            if (directory == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /** Writes on the main thread are always allowed by the in-memory store. */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
