/*
 * Provides an Integer by reading NetworkModule.provideReadTimeout and boxing the int in get().
 */
package ch.sbb.prail2.client.android.inject.module;

import javax.inject.Provider;

public final class IntegerFactory implements Provider<Integer> {
  private final NetworkModule component;

  public IntegerFactory(NetworkModule component) {
    this.component = component;
  }

  @Override
  public Integer get() {
    return provideInteger(component);
  }

  public static IntegerFactory create(NetworkModule component) {
    return new IntegerFactory(component);
  }

  public static int provideInteger(NetworkModule instance) {
    // The module returns a primitive, so unlike the other providers here no null check is needed.
    return instance.provideReadTimeout();
  }
}
