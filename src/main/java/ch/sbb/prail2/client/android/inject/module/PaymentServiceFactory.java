/*
 * Exposes PaymentModule.providePaymentService as a Provider of PaymentProcessor. get() takes a
 * Context from contextProvider and passes it to the module, which constructs a new processor every
 * time, so this Provider never returns a shared instance.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.payment.PaymentProcessor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentServiceFactory implements Provider<PaymentProcessor> {
  private final PaymentModule paymentModule;

  private final Provider<Context> contextProvider;

  public PaymentServiceFactory(
      PaymentModule paymentModule, Provider<Context> contextProvider) {
    this.paymentModule = paymentModule;
    this.contextProvider = contextProvider;
  }

  public static PaymentServiceFactory create(
      PaymentModule paymentModule, Provider<Context> contextProvider) {
    return new PaymentServiceFactory(paymentModule, contextProvider);
  }

  /**
   * Also usable directly with a Context already in hand; a null from the module throws
   * NullPointerException.
   */
  public static PaymentProcessor proxyProvidePaymentService(
      PaymentModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePaymentService(context));
  }

  @Override
  public PaymentProcessor get() {
    return proxyProvidePaymentService(paymentModule, contextProvider.get());
  }
}
