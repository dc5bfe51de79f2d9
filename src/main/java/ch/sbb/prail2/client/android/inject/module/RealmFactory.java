/*
 * Provider of RealmConfiguration backed by DatabaseModule.provideRealm, which also calls
 * Realm.init with the resolved Context. It needs ApplicationSharedPreferences because the
 * configuration's migration is built from them. DatabaseRepositoryFactory takes a Provider of this
 * type.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;

import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmFactory implements Provider<RealmConfiguration> {
  private final DatabaseModule module;

  /**
   * Resolved on every get(), and each call reaches Realm.init inside the module.
   */
  private final Provider<Context> contextProvider;

  /**
   * If this is a PreferencesFactory, each configuration's migration gets its own preference
   * wrapper.
   */
  private final Provider<ApplicationSharedPreferences> prefsProvider;

  public RealmFactory(DatabaseModule module, Provider<Context> contextProvider,
      Provider<ApplicationSharedPreferences> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Resolves the context provider and then the preferences provider before building the RealmConfiguration.
   * Nothing is cached, so each call builds anew.
   */
  @Override
  public RealmConfiguration get() {
    return provideRealm(module, contextProvider.get(), prefsProvider.get());
  }

  public static RealmFactory create(DatabaseModule module, Provider<Context> contextProvider,
      Provider<ApplicationSharedPreferences> prefsProvider) {
    return new RealmFactory(module, contextProvider, prefsProvider);
  }

  public static RealmConfiguration provideRealm(DatabaseModule instance, Context context,
      ApplicationSharedPreferences preferences) {
    // A null configuration throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRealm(context, preferences));
  }
}
