/*
 * Provides the PaymentMethodStore that AppModule.providePaymentManager builds from
 * ApplicationSharedPreferences. get() resolves the preferences from prefsProvider first, then
 * calls the module through the static proxy, which throws NullPointerException on a null result.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentFactory implements Provider<PaymentMethodStore> {
  private final AppModule module;

  private final Provider<ApplicationSharedPreferences> prefsProvider;

  public PaymentFactory(
      AppModule module, Provider<ApplicationSharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  public static PaymentFactory create(
      AppModule module, Provider<ApplicationSharedPreferences> prefsProvider) {
    return new PaymentFactory(module, prefsProvider);
  }

  public static PaymentMethodStore proxyProvidePayment(
      AppModule instance, ApplicationSharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePaymentManager(prefs));
  }

  @Override
  public PaymentMethodStore get() {
    // Neither value is stored, so whether callers share one store depends on the module and on
    // prefsProvider.
    return proxyProvidePayment(module, prefsProvider.get());
  }
}
