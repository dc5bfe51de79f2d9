/*
 * Builds the local Realm stack in three steps. provideRealm turns a Context and preferences into a
 * RealmConfiguration, and provideRealmDatabase wraps that configuration in a RealmHolder.
 * provideLocalDataSource then combines the holder with a Context and a SwissPassRepository into a
 * ParkingPaySessionRepository. RealmFactory, DatabaseRepositoryFactory and DataSourceFactory call
 * these methods in that order of dependency.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.database.FavouriteFacilityMigration;
import ch.sbb.prail2.client.android.data.database.RealmHolder;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DatabaseModule {

    /**
     * Builds a new RealmConfiguration on each call. The preferences go into FavouriteFacilityMigration, so they
     * must be resolvable before the database is.
     */
    RealmConfiguration provideRealm(Context context, ApplicationSharedPreferences preferences) {
        // Must run before RealmConfiguration.Builder is created, because Realm's builder throws
        // IllegalStateException when Realm was never initialised. allowWritesOnUiThread(true)
        // below lets write transactions run on the main thread instead of being rejected.
        Realm.init(context);

        // Database "default0", schema version 4, migrated by FavouriteFacilityMigration
        RealmConfiguration database = new RealmConfiguration.Builder()
                .name("default0")
                .schemaVersion(4L)
                .migration(new FavouriteFacilityMigration(preferences))
                .allowWritesOnUiThread(true)
                .build();
        return database;
    }

    RealmHolder provideRealmDatabase(RealmConfiguration realm) {
        return new RealmHolder(realm);
    }

    ParkingPaySessionRepository provideLocalDataSource(Context context, RealmHolder database, SwissPassRepository swissPassRepository) {
        // The repository constructor takes the SwissPass repository before the holder, unlike this
        // method's parameter order.
        return new ParkingPaySessionRepository(context, swissPassRepository, database);
    }

}
