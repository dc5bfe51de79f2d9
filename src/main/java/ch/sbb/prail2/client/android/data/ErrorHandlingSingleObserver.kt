/*
 * Applies the same error routing as ErrorHandlingDisposableObserver to Single streams, sending
 * each failure to an ErrorActionListener callback chosen by its type.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.AnalyticsReporter
import ch.sbb.prail2.client.android.data.payment.CancelPaymentException
import ch.sbb.prail2.client.android.data.swisspass.RxSwissPassException
import ch.sbb.prail2.client.android.util.ErrorActionListener
import com.google.gson.JsonParseException
import io.reactivex.observers.DisposableSingleObserver
import java.io.IOException
import retrofit2.HttpException

abstract class ErrorHandlingSingleObserver<T> : DisposableSingleObserver<T>(), ErrorActionListener {

    override fun onError(throwable: Throwable) {
        // Order matters. Cancelled payments stop here unreported, and HTTP errors are handled
        // before the SwissPass and type checks run.
        when (throwable) {
            is CancelPaymentException -> {
                // cancelled payments are not reported
            }
            is HttpException -> {
                // The response or its error body may be null. In that case the throwable is
                // recorded for analytics instead of being passed to handleError.
                val errorBody = throwable.response()?.errorBody()
                if (errorBody != null) {
                    handleError(errorBody)
                } else {
                    AnalyticsReporter.recordThrowable(throwable)
                }
            }
            else -> when ((throwable as? RxSwissPassException)?.operation) {
                // Retry happens only for a SwissPass TOKEN failure. Every other throwable reaches
                // the else branch, since the safe cast yields null for errors that are not
                // SwissPass errors.
                RxSwissPassException.Operation.TOKEN -> retry()
                else -> {
                    // "-" replaces a missing message. Network IOExceptions show feedback,
                    // JsonParseException leads to the Twint website, and the rest go to payment
                    // methods.
                    val message = throwable.message ?: "-"
                    when (throwable) {
                        is IOException -> showFeedback(message)
                        is JsonParseException -> redirectToTwintWebsite(message)
                        else -> redirectToPaymentMethods(message)
                    }
                }
            }
        }
    }
}
