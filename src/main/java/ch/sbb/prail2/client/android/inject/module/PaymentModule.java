/*
 * Creates a new PaymentProcessor around the given Context on each call; PaymentServiceFactory
 * calls it.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.payment.PaymentProcessor;

public class PaymentModule {

	public PaymentProcessor providePaymentService(Context context){
		return new PaymentProcessor(context);
	}

}
