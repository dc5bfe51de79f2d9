/*
 * Supplies the SwissPassRepository: get() resolves a SwissPassLoginClient, and
 * SwissPassModule.createSwissPassService wraps it in a new repository that is null-checked before
 * it is returned.
 */
package ch.sbb.prail2.client.android.inject.module;

import javax.inject.Provider;

import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.swisspass.SwissPassLoginClient;
import dagger.internal.Preconditions;

public final class SwissPassServiceFactory implements Provider<SwissPassRepository> {
    private final SwissPassModule module;

    /**
     * Supplies the login client that the repository wraps; it is queried again on every get().
     */
    private final Provider<SwissPassLoginClient> swissPassLoginClientProvider;

    public SwissPassServiceFactory(SwissPassModule module,
                                   Provider<SwissPassLoginClient> swissPassLoginClientProvider) {
        this.module = module;
        this.swissPassLoginClientProvider = swissPassLoginClientProvider;
    }

    @Override
    public SwissPassRepository get() {
        // No result is kept, so every call produces a new repository around whatever client the
        // provider returns.
        return provideSwissPassService(module, swissPassLoginClientProvider.get());
    }

    /**
     * Static alternative to the constructor.
     */
    public static SwissPassServiceFactory create(SwissPassModule module,
                                                 Provider<SwissPassLoginClient> swissPassLoginClientProvider) {
        return new SwissPassServiceFactory(module, swissPassLoginClientProvider);
    }

    public static SwissPassRepository provideSwissPassService(SwissPassModule instance, SwissPassLoginClient client) {
        // A null repository raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createSwissPassService(client));
    }
}
