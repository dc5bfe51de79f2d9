package ch.sbb.prail2.client.android.data.payment

import android.content.Context
import ch.datatrans.payment.a0
import ch.datatrans.payment.b
import ch.datatrans.payment.z
import ch.sbb.prail2.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

open class PaymentProcessor(
    applicationContext: Context,
) {
    /**
     * Both flags are read once from resources at construction; changing them needs a new instance.
     */
    private val testingEnabled: Boolean = applicationContext.resources.getBoolean(R.bool.datatrans_testing)
    private val autoSettlementEnabled = applicationContext.resources.getBoolean(R.bool.datatrans_auto_settlement)

    open fun createSinglePayment(paymentProcessAndroid: z): Single<b> {
        // Inside create, this is the enclosing PaymentProcessor, so its flags reach the run
        // function.
        return Single.create<b> { singleEmitter ->
            runSinglePayment(paymentProcessAndroid, this, singleEmitter)
        }
    }

    fun createObservablePayment(paymentProcessAndroid: z): Observable<z> {
        return Observable.create<z> { observableEmitter ->
            runObservablePayment(paymentProcessAndroid, this, observableEmitter)
        }
    }

    private fun runSinglePayment(
        paymentProcessAndroid: z,
        paymentProcessor: PaymentProcessor,
        singleEmitter: SingleEmitter<b>
    ) {
        paymentProcessAndroid.apply {
            // The handler wraps this emitter and is attached before l() runs.
            c(TransactionResultHandler(singleEmitter))
            k(paymentProcessor.testingEnabled)
            l()
        }
    }

    private fun runObservablePayment(
        paymentProcessAndroid: z,
        paymentProcessor: PaymentProcessor,
        observableEmitter: ObservableEmitter<z>
    ) {
        paymentProcessAndroid.apply {
            k(paymentProcessor.testingEnabled)
            // The callback is registered before l(), so each result reaches the emitter through
            // forwardPaymentResult.
            c { paymentResult ->
                forwardPaymentResult(observableEmitter, paymentResult)
            }
            k(paymentProcessor.testingEnabled)
            h().s(paymentProcessor.autoSettlementEnabled)
            l()
        }
    }

    private fun forwardPaymentResult(
        observableEmitter: ObservableEmitter<z>,
        paymentProcessAndroid: z
    ) {
        // On a0.ERROR with a null f(), nothing is emitted for that result.
        if (paymentProcessAndroid.i() == a0.ERROR) {
            paymentProcessAndroid.f()?.let { observableEmitter.a(it) }
        } else {
            observableEmitter.onNext(paymentProcessAndroid)
        }
    }
}
