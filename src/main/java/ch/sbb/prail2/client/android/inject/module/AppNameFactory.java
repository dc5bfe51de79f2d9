/*
 * Provider for the app name. Each get() pulls a Context from the injected provider and passes it
 * to AppModule.provideAppName, which reads the string resource.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppNameFactory implements Provider<String> {
  private final AppModule module;

  private final Provider<Context> context;

  public AppNameFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public String get() {
    return provideAppName(module, context.get());
  }

  public static AppNameFactory create(AppModule module, Provider<Context> context) {
    return new AppNameFactory(module, context);
  }

  public static String provideAppName(AppModule instance, Context context) {
    // A null result from the module is rejected with a NullPointerException instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAppName(context));
  }
}
