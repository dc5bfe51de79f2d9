/*
 * Provider that builds a FavouriteFacilityRepository from a context provider and a RealmHolder
 * provider, with a static create for the factory and a static provide for ready instances.
 */
package ch.sbb.prail2.client.android.data.database;

import android.content.Context;

import javax.inject.Provider;

public final class DatabaseFactory implements Provider<FavouriteFacilityRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<RealmHolder> realmProvider;

    public DatabaseFactory(Provider<Context> contextProvider, Provider<RealmHolder> realmProvider) {
        this.contextProvider = contextProvider;
        this.realmProvider = realmProvider;
    }

    public static DatabaseFactory create(Provider<Context> contextProvider, Provider<RealmHolder> realmProvider) {
        return new DatabaseFactory(contextProvider, realmProvider);
    }

    public static FavouriteFacilityRepository provide(Context context, RealmHolder realm) {
        return new FavouriteFacilityRepository(context, realm);
    }

    @Override
    public FavouriteFacilityRepository get() {
        return provide(contextProvider.get(), realmProvider.get());
    }
}
