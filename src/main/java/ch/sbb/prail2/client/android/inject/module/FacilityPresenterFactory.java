/*
 * Builds a SearchFacilityPresenter on each get() call. It draws one value from each stored
 * provider, in the order the static method takes them, and passes them with the PresenterModule to
 * that method, which delegates to the module and rejects a null result. Nothing is cached here, so
 * every call asks every provider again.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.search.facility.SearchFacilityPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityPresenterFactory implements Provider<SearchFacilityPresenter> {
    private final PresenterModule module;

    /**
     * The providers are resolved only inside get(), not at construction, so what they supply need
     * not exist until a presenter is requested.
     */
    private final Provider<Context> contextProvider;

    private final Provider<ParkingRepository> parkingRepositoryProvider;

    private final Provider<RemoteConfig> remoteConfigProvider;

    private final Provider<SwissPassRepository> swissPassRepositoryProvider;

    public FacilityPresenterFactory(PresenterModule module, Provider<Context> contextProvider,
                                    Provider<ParkingRepository> parkingRepositoryProvider, Provider<RemoteConfig> remoteConfigProvider,
                                    Provider<SwissPassRepository> swissPassRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.parkingRepositoryProvider = parkingRepositoryProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.swissPassRepositoryProvider = swissPassRepositoryProvider;
    }

    @Override
    public SearchFacilityPresenter get() {
        return provideSearchFacilityPresenter(module, contextProvider.get(), parkingRepositoryProvider.get(),
                remoteConfigProvider.get(), swissPassRepositoryProvider.get());
    }

    public static SearchFacilityPresenter provideSearchFacilityPresenter(
            PresenterModule instance, Context context, ParkingRepository parkingRepository,
            RemoteConfig remoteConfig, SwissPassRepository swissPassRepository) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // get() never hands out a null presenter.
        return Preconditions.checkNotNullFromProvides(instance.provideSearchFacilityPresenter(context, parkingRepository, remoteConfig, swissPassRepository));
    }
}
