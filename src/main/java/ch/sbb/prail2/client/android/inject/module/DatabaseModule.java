package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.database.FavouriteFacilityMigration;
import ch.sbb.prail2.client.android.data.database.RealmHolder;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;

import io.realm.o0;
import io.realm.w0;

public class DatabaseModule {

    /**
     * Builds a new w0 on each call. The preferences go into FavouriteFacilityMigration, so they
     * must be resolvable before the database is.
     */
    w0 provideRealm(Context context, ApplicationSharedPreferences preferences) {
        o0.I0(context);

        // Database "default0", schema version 4, migrated by FavouriteFacilityMigration
        w0 database = new w0.a_2()
                .e("default0")
                .f(4L)
                .d(new FavouriteFacilityMigration(preferences))
                .a(true)
                .b();
        return database;
    }

    RealmHolder provideRealmDatabase(w0 realm) {
        return new RealmHolder(realm);
    }

    /**
     * The constructor takes swissPassRepository before database, which is the reverse of this
     * method's parameter order.
     */
    ParkingPaySessionRepository provideLocalDataSource(Context context, RealmHolder database, SwissPassRepository swissPassRepository) {
        return new ParkingPaySessionRepository(context, swissPassRepository, database);
    }

}
