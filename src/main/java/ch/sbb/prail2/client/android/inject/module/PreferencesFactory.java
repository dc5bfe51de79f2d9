/*
 * Turns SharedPreferences and a Gson into ApplicationSharedPreferences through
 * AppModule.providePreferences. Each get() resolves the SharedPreferences provider before the Gson
 * provider and creates a new wrapper, since neither this class nor the module keeps one.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.SharedPreferences;

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ApplicationSharedPreferences from SharedPreferences and the Gson instance. The migration
 * chain, license-plate repository, payment store and database migration all take this object.
 */
public final class PreferencesFactory implements Provider<ApplicationSharedPreferences> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * If this is a GsonFactory, every get() here also asks NetworkModule for a Gson.
   */
  private final Provider<Gson> gsonProvider;

  public PreferencesFactory(AppModule module, Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApplicationSharedPreferences get() {
    // Two calls return two separate wrappers over whatever SharedPreferences the provider yields.
    return providePreferences(module, preferencesProvider.get(), gsonProvider.get());
  }

  public static PreferencesFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new PreferencesFactory(module, preferencesProvider, gsonProvider);
  }

  public static ApplicationSharedPreferences providePreferences(AppModule instance,
      SharedPreferences sharedPreferences, Gson gson) {
    // A null wrapper from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePreferences(sharedPreferences, gson));
  }
}
