/*
 * Supplies a ZoneId by calling AppModule.provideTimeZone on each get() and rejecting a null
 * result.
 */
package ch.sbb.prail2.client.android.inject.module;

import java.time.ZoneId;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ZoneIdFactory implements Provider<ZoneId> {
  private final AppModule module;

  public ZoneIdFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ZoneId get() {
    return provideZoneId(module);
  }

  public static ZoneIdFactory create(AppModule module) {
    return new ZoneIdFactory(module);
  }

  public static ZoneId provideZoneId(AppModule instance) {
    // Throws a NullPointerException when provideTimeZone returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeZone());
  }
}
