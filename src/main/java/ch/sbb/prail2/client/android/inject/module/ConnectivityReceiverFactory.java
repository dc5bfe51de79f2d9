/*
 * Supplies a ConnectivityReceiver by passing the provided Context to
 * InfrastructureModule.registerConnectivityReceiver, which creates the receiver and registers it
 * for connectivity-change broadcasts.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import javax.inject.Provider;

import ch.sbb.prail2.client.android.data.receiver.ConnectivityReceiver;
import dagger.internal.Preconditions;

public final class ConnectivityReceiverFactory implements Provider<ConnectivityReceiver> {
  private final InfrastructureModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityReceiverFactory(InfrastructureModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityReceiver get() {
    // The module method creates and registers a new receiver each time it runs, so every get()
    // registers another one; nothing here reuses an earlier result.
    return provideConnectivityReceiver(module, contextProvider.get());
  }

  public static ConnectivityReceiverFactory create(InfrastructureModule module, Provider<Context> contextProvider) {
    return new ConnectivityReceiverFactory(module, contextProvider);
  }

  public static ConnectivityReceiver provideConnectivityReceiver(InfrastructureModule instance, Context context) {
    // A null receiver is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.registerConnectivityReceiver(context));
  }
}
