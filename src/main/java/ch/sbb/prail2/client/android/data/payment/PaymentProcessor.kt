/*
 * Wraps a Datatrans PaymentSession2 in RxJava types: a Single completed through a
 * TransactionResultHandler, or an Observable that re-emits the session whenever its listener
 * fires. Sandbox and auto-settlement flags are read once from boolean resources at construction.
 * Nothing starts until subscription, because each create block registers the listener, configures
 * the session and only then calls start().
 */
package ch.sbb.prail2.client.android.data.payment

import android.content.Context
import ch.datatrans.payment.CompletionPhase
import ch.datatrans.payment.PaymentMethod
import ch.datatrans.payment.PaymentSession2
import ch.sbb.prail2.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

open class PaymentProcessor(
    applicationContext: Context,
) {
    /**
     * Passed to setSandbox in both payment paths.
     */
    private val testingEnabled: Boolean = applicationContext.resources.getBoolean(R.bool.datatrans_testing)
    /**
     * Used only by the Observable path, through config.setAutoSettlement.
     */
    private val autoSettlementEnabled = applicationContext.resources.getBoolean(R.bool.datatrans_auto_settlement)

    /**
     * Each subscription calls start() on the same session passed in.
     */
    open fun createSinglePayment(paymentProcessAndroid: PaymentSession2): Single<PaymentMethod> {
        return Single.create<PaymentMethod> { singleEmitter ->
            runSinglePayment(paymentProcessAndroid, this, singleEmitter)
        }
    }

    /**
     * This class ends the stream only through onError and never calls onComplete.
     */
    fun createObservablePayment(paymentProcessAndroid: PaymentSession2): Observable<PaymentSession2> {
        return Observable.create<PaymentSession2> { observableEmitter ->
            runObservablePayment(paymentProcessAndroid, this, observableEmitter)
        }
    }

    private fun runSinglePayment(
        paymentProcessAndroid: PaymentSession2,
        paymentProcessor: PaymentProcessor,
        singleEmitter: SingleEmitter<PaymentMethod>
    ) {
        paymentProcessAndroid.apply {
            // The handler wraps this emitter and is attached before start() runs.
            addListener(TransactionResultHandler(singleEmitter))
            setSandbox(paymentProcessor.testingEnabled)
            start()
        }
    }

    private fun runObservablePayment(
        paymentProcessAndroid: PaymentSession2,
        paymentProcessor: PaymentProcessor,
        observableEmitter: ObservableEmitter<PaymentSession2>
    ) {
        paymentProcessAndroid.apply {
            setSandbox(paymentProcessor.testingEnabled)
            // The callback is registered before start(), so each result reaches the emitter through
            // forwardPaymentResult.
            addListener { paymentResult ->
                forwardPaymentResult(observableEmitter, paymentResult)
            }
            setSandbox(paymentProcessor.testingEnabled)
            config.setAutoSettlement(paymentProcessor.autoSettlementEnabled)
            start()
        }
    }

    private fun forwardPaymentResult(
        observableEmitter: ObservableEmitter<PaymentSession2>,
        paymentProcessAndroid: PaymentSession2
    ) {
        // On ERROR with a null error, nothing is emitted for that result.
        if (paymentProcessAndroid.status == CompletionPhase.ERROR) {
            paymentProcessAndroid.error?.let { observableEmitter.onError(it) }
        } else {
            // Every non-ERROR status, including intermediate phases, reaches subscribers as the
            // whole session object.
            observableEmitter.onNext(paymentProcessAndroid)
        }
    }
}
