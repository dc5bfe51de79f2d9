/*
 * Supplies the SwissPass login client: get() resolves a Context and the Settings, then
 * SwissPassModule.provideSwissPassLoginClient initialises the client with them and returns its
 * instance.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import javax.inject.Provider;

import ch.sbb.swisspass.Settings;
import ch.sbb.swisspass.SwissPassLoginClient;
import dagger.internal.Preconditions;

public final class SwissPassLoginClientFactory implements Provider<SwissPassLoginClient> {
  private final SwissPassModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the Settings passed to initialisation on each get().
   */
  private final Provider<Settings> settingsProvider;

  public SwissPassLoginClientFactory(SwissPassModule module, Provider<Context> contextProvider,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SwissPassLoginClient get() {
    // The module method calls initialize every time it runs, so each get() repeats initialisation
    // before reading the instance.
    return provideSwissPassLoginClient(module, contextProvider.get(), settingsProvider.get());
  }

  /**
   * Static alternative to the constructor.
   */
  public static SwissPassLoginClientFactory create(SwissPassModule module,
      Provider<Context> contextProvider, Provider<Settings> settingsProvider) {
    return new SwissPassLoginClientFactory(module, contextProvider, settingsProvider);
  }

  public static SwissPassLoginClient provideSwissPassLoginClient(SwissPassModule instance, Context context,
      Settings settings) {
    // A null client becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSwissPassLoginClient(context, settings));
  }
}
