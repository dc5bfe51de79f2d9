/*
 * Builds a RefundPresenter for a RefundView each time get() runs. It draws a value from each of
 * its five providers and passes them, with the PresenterModule, to the static
 * provideRefundPresenter, which forwards to the module and rejects a null result. Its inputs match
 * RefundConfirmationFactory's type for type.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.refund.RefundPresenter;
import ch.sbb.prail2.client.android.ui.refund.RefundView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RefundFactory implements Provider<RefundPresenter<RefundView>> {
    private final PresenterModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ParkingRepository> parkingRepositoryProvider;

    private final Provider<RemoteConfig> remoteConfigProvider;

    /**
     * Supplies SwissPassRepository values, and the field after it supplies
     * SelectedLicensePlateRepository values, whatever the names say.
     */
    private final Provider<SwissPassRepository> swissPassServiceProvider;

    private final Provider<SelectedLicensePlateRepository> sharedPreferencesProvider;

    public RefundFactory(PresenterModule module, Provider<Context> contextProvider,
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
    public RefundPresenter<RefundView> get() {
        // Each provider is asked once per call, here rather than in the constructor, so a
        // presenter built later gets whatever the providers yield at that moment.
        return provideRefundPresenter(module, contextProvider.get(), parkingRepositoryProvider.get(),
                remoteConfigProvider.get(), swissPassServiceProvider.get(), sharedPreferencesProvider.get());
    }

    public static RefundPresenter<RefundView> provideRefundPresenter(PresenterModule instance,
                                                                     Context context, ParkingRepository parkingRepository, RemoteConfig remoteConfig,
                                                                     SwissPassRepository swissPassService, SelectedLicensePlateRepository sharedPreferences) {
        // A null from the module makes checkNotNullFromProvides throw a NullPointerException.
        // Calling this static method directly skips the providers entirely.
        return Preconditions.checkNotNullFromProvides(instance.provideRefundPresenter(context, parkingRepository, remoteConfig, swissPassService, sharedPreferences));
    }
}
