/*
 * Builds a PaymentMethodsPresenter for a PaymentMethodsView on each get() call. It draws one value
 * from each of its six providers and hands them, with the PresenterModule, to the static
 * providePaymentMethodsPresenter, which delegates to the module and rejects null. No presenter is
 * kept, so every call asks each provider anew.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsPresenter;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentMethodsFactory implements Provider<PaymentMethodsPresenter<PaymentMethodsView>> {
    private final PresenterModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ParkingRepository> parkingRepositoryProvider;

    /**
     * The field names differ from the types they supply: this one supplies a SwissPassRepository,
     * and sharedPreferencesProvider supplies a SelectedLicensePlateRepository. The module receives
     * them under the same names.
     */
    private final Provider<SwissPassRepository> swissPassServiceProvider;

    private final Provider<PaymentMethodStore> paymentMethodStoreProvider;

    private final Provider<RemoteConfig> remoteConfigProvider;

    private final Provider<SelectedLicensePlateRepository> sharedPreferencesProvider;

    public PaymentMethodsFactory(PresenterModule module, Provider<Context> contextProvider,
                                 Provider<ParkingRepository> parkingRepositoryProvider, Provider<SwissPassRepository> swissPassServiceProvider,
                                 Provider<PaymentMethodStore> paymentMethodStoreProvider, Provider<RemoteConfig> remoteConfigProvider,
                                 Provider<SelectedLicensePlateRepository> sharedPreferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.parkingRepositoryProvider = parkingRepositoryProvider;
        this.swissPassServiceProvider = swissPassServiceProvider;
        this.paymentMethodStoreProvider = paymentMethodStoreProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    /**
     * The providers are resolved here, in the argument order of the static method, rather than at
     * construction. A provider that fails therefore only surfaces when a presenter is requested.
     */
    @Override
    public PaymentMethodsPresenter<PaymentMethodsView> get() {
        return providePaymentMethodsPresenter(module, contextProvider.get(), parkingRepositoryProvider.get(), swissPassServiceProvider.get(), paymentMethodStoreProvider.get(),
                remoteConfigProvider.get(), sharedPreferencesProvider.get());
    }

    public static PaymentMethodsPresenter<PaymentMethodsView> providePaymentMethodsPresenter(
            PresenterModule instance, Context context, ParkingRepository parkingRepository,
            SwissPassRepository swissPassService, PaymentMethodStore paymentMethodStore,
            RemoteConfig remoteConfig, SelectedLicensePlateRepository sharedPreferences) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException. The
        // static method can also be called directly with ready values, which skips the providers.
        return Preconditions.checkNotNullFromProvides(instance.providePaymentMethodsPresenter(context, parkingRepository, swissPassService, paymentMethodStore, remoteConfig, sharedPreferences));
    }
}
