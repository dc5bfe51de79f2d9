/*
 * Builds a RefundConfirmationPresenter for a RefundConfirmationView on each get() call. It draws
 * one value from each of the five providers and passes them, with the PresenterModule, to the
 * static provideRefundConfirmationPresenter, which delegates to the module and rejects a null
 * result. Nothing is cached between calls.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationPresenter;
import ch.sbb.prail2.client.android.ui.refundConfirmation.RefundConfirmationView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RefundConfirmationFactory implements Provider<RefundConfirmationPresenter<RefundConfirmationView>> {
    private final PresenterModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ParkingRepository> parkingRepositoryProvider;

    private final Provider<RemoteConfig> remoteConfigProvider;

    /**
     * Supplies SwissPassRepository values despite the word Service in its name;
     * sharedPreferencesProvider below supplies SelectedLicensePlateRepository values.
     */
    private final Provider<SwissPassRepository> swissPassServiceProvider;

    private final Provider<SelectedLicensePlateRepository> sharedPreferencesProvider;

    public RefundConfirmationFactory(PresenterModule module, Provider<Context> contextProvider,
                                     Provider<ParkingRepository> parkingRepositoryProvider, Provider<RemoteConfig> remoteConfigProvider,
                                     Provider<SwissPassRepository> swissPassServiceProvider, Provider<SelectedLicensePlateRepository> sharedPreferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.parkingRepositoryProvider = parkingRepositoryProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.swissPassServiceProvider = swissPassServiceProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public RefundConfirmationPresenter<RefundConfirmationView> get() {
        // Arguments are pulled in the order the static method declares them: context, parking
        // repository, remote config, SwissPass repository, then selected licence plate repository.
        // Any reordering here must match that signature.
        return provideRefundConfirmationPresenter(module, contextProvider.get(), parkingRepositoryProvider.get(),
                remoteConfigProvider.get(), swissPassServiceProvider.get(), sharedPreferencesProvider.get());
    }

    public static RefundConfirmationPresenter<RefundConfirmationView> provideRefundConfirmationPresenter(
            PresenterModule instance, Context context, ParkingRepository parkingRepository,
            RemoteConfig remoteConfig, SwissPassRepository swissPassService, SelectedLicensePlateRepository sharedPreferences) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // only non-null presenters leave get().
        return Preconditions.checkNotNullFromProvides(instance.provideRefundConfirmationPresenter(context, parkingRepository, remoteConfig, swissPassService, sharedPreferences));
    }
}
