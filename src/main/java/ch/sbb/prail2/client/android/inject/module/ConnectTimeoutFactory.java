/*
 * Exposes the module's connect timeout as a provider; NetworkModule itself returns 10, and get()
 * boxes the int from the static provideConnectTimeout into an Integer.
 */
package ch.sbb.prail2.client.android.inject.module;

import javax.inject.Provider;

public final class ConnectTimeoutFactory implements Provider<Integer> {
    private final NetworkModule module;

    public ConnectTimeoutFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Integer get() {
        return provideConnectTimeout(module);
    }

    public static ConnectTimeoutFactory create(NetworkModule module) {
        return new ConnectTimeoutFactory(module);
    }

    public static int provideConnectTimeout(NetworkModule instance) {
        return instance.provideConnectTimeout();
    }
}
