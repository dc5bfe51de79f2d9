/*
 * Supplies SharedPreferences by passing the provided Context to
 * InfrastructureModule.provideSharedPreferences, which returns the context's default preferences
 * from androidx PreferenceManager.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Provider<SharedPreferences> {
  private final InfrastructureModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(InfrastructureModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each call fetches a Context and runs the module method again; this class keeps no result
    // between calls.
    return provideSharedPreferences(module, contextProvider.get());
  }

  /**
   * Static alternative to the constructor.
   */
  public static SharedPreferencesFactory create(InfrastructureModule module,
      Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(InfrastructureModule instance, Context context) {
    // A null result raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }
}
