/*
 * Provider that constructs a LocationProvider from a context and a RemoteConfig, each pulled from
 * its own provider.
 */
package ch.sbb.prail2.client.android.data.location;

import android.content.Context;

import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;

import javax.inject.Provider;

public final class LocationFactory implements Provider<LocationProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<RemoteConfig> remoteConfigProvider;

    public LocationFactory(Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
        this.contextProvider = contextProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    public static LocationFactory create(Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
        return new LocationFactory(contextProvider, remoteConfigProvider);
    }

    /**
     * Static path for callers that already hold both dependencies.
     */
    public static LocationProvider provide(Context context, RemoteConfig remoteConfig) {
        return new LocationProvider(context, remoteConfig);
    }

    @Override 
    public LocationProvider get() {
        // A new LocationProvider is built on every call; any sharing comes from the injected
        // providers.
        return provide(contextProvider.get(), remoteConfigProvider.get());
    }
}
