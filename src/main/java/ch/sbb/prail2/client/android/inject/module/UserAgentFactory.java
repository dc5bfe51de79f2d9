/*
 * Builds the user-agent string by joining two provided strings through AppModule.format; in
 * provideUserAgent they are the app name and version, so "Parking" and "1.0" give "Parking 1.0".
 */
package ch.sbb.prail2.client.android.inject.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserAgentFactory implements Provider<String> {
  private final AppModule module;

  private final Provider<String> first;

  private final Provider<String> secondProvider;

  public UserAgentFactory(AppModule module, Provider<String> first, Provider<String> secondProvider) {
    this.module = module;
    this.first = first;
    this.secondProvider = secondProvider;
  }

  @Override
  public String get() {
    // first is resolved before secondProvider and fills the appName slot; swapping them at
    // construction reverses the two words.
    return provideUserAgent(module, first.get(), secondProvider.get());
  }

  public static UserAgentFactory create(AppModule module, Provider<String> first, Provider<String> secondProvider) {
    return new UserAgentFactory(module, first, secondProvider);
  }

  public static String provideUserAgent(AppModule instance, String appName, String version) {
    return Preconditions.checkNotNullFromProvides(instance.format(appName, version));
  }
}
