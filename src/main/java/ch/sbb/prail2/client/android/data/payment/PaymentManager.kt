/*
 * Wraps the Datatrans payment library's callback-driven flow in RxJava types. startPayment builds
 * a transaction from the activity's items, using the remote-config merchant id and CHF, hands its
 * emitter to PaymentResultCallback and starts the process. observePaymentProcess takes an existing
 * z instead: it forwards each non-error update with onNext and turns error states into
 * DataTransPaymentError. Both methods use the testing and auto-settlement flags, which are loaded
 * once from resources at construction. Nothing runs until the returned Single or Observable is
 * subscribed, because all the work sits inside create.
 */
package ch.sbb.prail2.client.android.data.payment

import android.app.Activity
import android.content.Context
import ch.datatrans.payment.BusinessException
import ch.datatrans.payment.TWINTNotInstalledException
import ch.datatrans.payment.TechnicalException
import ch.datatrans.payment.a0
import ch.datatrans.payment.b
import ch.datatrans.payment.d0
import ch.datatrans.payment.h
import ch.datatrans.payment.l
import ch.datatrans.payment.q
import ch.datatrans.payment.x
import ch.datatrans.payment.y
import ch.datatrans.payment.z
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig
import ch.sbb.prail2.client.android.util.getItems
import ch.sbb.prail2.client.android.util.toPaymentItems
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

open class PaymentManager(
    applicationContext: Context,
    private val remoteConfigWrapper: RemoteConfig,
) {
    /**
     * Read once in the constructor, so changing these resource values takes effect only in a new
     * PaymentManager.
     */
    private val testing = applicationContext.resources.getBoolean(R.bool.datatrans_testing)
    private val autoSettlement = applicationContext.resources.getBoolean(R.bool.datatrans_auto_settlement)

    @Suppress("ThrowableNotThrown")
    open fun startPayment(activity: Activity): Single<b> {
        // Each subscription builds a fresh context and transaction, and the outcome reaches the
        // subscriber through the PaymentResultCallback given this emitter.
        return Single.create { emitter: SingleEmitter<b> ->
            // Initialize android payment context
            val androidPaymentContext = l(d0(), activity)

            // Set transaction details
            val items = activity.getItems()
            val paymentItems = items.toPaymentItems()
            // The currency is fixed to CHF, and the merchant id is fetched from remote config on
            // every subscription.
            val transactionRequest = h(remoteConfigWrapper.getMerchantId(), "CHF", paymentItems)

            // Init payment process
            val paymentProcess = z(androidPaymentContext, transactionRequest)
            paymentProcess.c(PaymentResultCallback(emitter))

            // Start payment process
            paymentProcess.i(testing)
            paymentProcess.j()
        }
    }

    fun observePaymentProcess(paymentProcessAndroid: z): Observable<z> {
        // Errors end the stream through tryOnError, which in RxJava returns false instead of
        // throwing when the emitter is already disposed or terminated.
        return Observable.create { emitter: ObservableEmitter<z> ->
            paymentProcessAndroid.i(testing)

            paymentProcessAndroid.c(object : q {
                override fun a(process: z) {
                    if (process.h() == a0.ERROR) {
                        // If the state is ERROR but f() returns null, nothing is emitted and the
                        // stream stays open.
                        val error = process.f() ?: return
                        // Only a BusinessException whose code is 1403 becomes AuthorizationError,
                        // carrying g(); TWINT not installed, TechnicalException and any other
                        // throwable all become UnsuccessfulPayment.
                        when (error) {
                            is TWINTNotInstalledException -> emitUnsuccessfulPayment(emitter)
                            is BusinessException -> {
                                if (error.isUnauthorizedCode) {
                                    // if a AuthorizationError is raised then user is NOT authorized for the DataTrans payment
                                    emitter.tryOnError(DataTransPaymentError.AuthorizationError(error.g()))
                                } else {
                                    emitUnsuccessfulPayment(emitter)
                                }
                            }
                            is TechnicalException -> emitUnsuccessfulPayment(emitter)
                            else -> emitUnsuccessfulPayment(emitter)
                        }
                    } else {
                        emitter.onNext(process)
                    }
                }
            })

            paymentProcessAndroid.i(testing)

            // You can customize the payment page
            val options: y = paymentProcessAndroid.g()
            // Applied after the callback is registered and before j() is called.
            options.s(autoSettlement)

            paymentProcessAndroid.j()
        }
    }

    /**
     * Callers ignore the returned delivery flag.
     */
    private fun emitUnsuccessfulPayment(emitter: ObservableEmitter<z>): Boolean {
        return emitter.tryOnError(DataTransPaymentError.UnsuccessfulPayment)
    }

    /**
     * For example, f() returning 1403 gives true and any other code gives false.
     */
    private val BusinessException.isUnauthorizedCode: Boolean
        get() =
            f() == 1403

    sealed class DataTransPaymentError(override val message: String) : Exception(message) {
        class AuthorizationError(private val paymentMethodType: x) :
            DataTransPaymentError("Unauthorized user") {
            /**
             * This lets a subscriber tell a TWINT authorization failure apart from failures of
             * other x values.
             */
            fun isTwint(): Boolean {
                return paymentMethodType == x.TWINT
            }
        }

        /**
         * This is a singleton, so it can be matched by identity.
         */
        object UnsuccessfulPayment : DataTransPaymentError("Payment not successful")
    }
}
