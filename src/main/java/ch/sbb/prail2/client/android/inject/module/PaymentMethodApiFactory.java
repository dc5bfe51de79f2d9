/*
 * Supplies the payment method API: each get() takes a Retrofit from its provider,
 * ApiModule.providePaymentMethodApi creates the API from it, and the result is null-checked.
 */
package ch.sbb.prail2.client.android.inject.module;

import javax.inject.Provider;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class PaymentMethodApiFactory implements Provider<RemoteServiceV2.PaymentMethodApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PaymentMethodApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteServiceV2.PaymentMethodApi get() {
    // Each call requests a Retrofit and runs the module method again; this class stores nothing.
    return providePaymentMethodApi(module, retrofitProvider.get());
  }

  /**
   * Static alternative to the constructor.
   */
  public static PaymentMethodApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new PaymentMethodApiFactory(module, retrofitProvider);
  }

  public static RemoteServiceV2.PaymentMethodApi providePaymentMethodApi(ApiModule instance, Retrofit retrofit) {
    // A null API raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentMethodApi(retrofit));
  }
}
