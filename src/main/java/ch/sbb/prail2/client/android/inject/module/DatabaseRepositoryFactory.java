/*
 * Provider that turns a RealmConfiguration into a RealmHolder through
 * DatabaseModule.provideRealmDatabase. It holds the module and a configuration provider, and
 * resolves the configuration on each get(). It then null-checks the module's result; create and
 * the constructor are equivalent.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.database.RealmHolder;

import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class DatabaseRepositoryFactory implements Provider<RealmHolder> {
  private final DatabaseModule module;

  private final Provider<RealmConfiguration> realmProvider;

  public DatabaseRepositoryFactory(DatabaseModule module, Provider<RealmConfiguration> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  /**
   * Getting the holder forces realmProvider.get(), which runs the full RealmConfiguration build in DatabaseModule.
   */
  @Override
  public RealmHolder get() {
    return provideDatabase(module, realmProvider.get());
  }

  public static DatabaseRepositoryFactory create(DatabaseModule module,
      Provider<RealmConfiguration> realmProvider) {
    return new DatabaseRepositoryFactory(module, realmProvider);
  }

  public static RealmHolder provideDatabase(DatabaseModule instance, RealmConfiguration realm) {
    // A null holder from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRealmDatabase(realm));
  }
}
