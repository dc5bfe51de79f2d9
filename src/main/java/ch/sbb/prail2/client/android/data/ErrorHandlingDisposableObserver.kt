/*
 * Routes RxJava stream errors to the ErrorActionListener callbacks by error type, so subclasses
 * only receive the outcome of each failure.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.AnalyticsReporter
import ch.sbb.prail2.client.android.data.payment.CancelPaymentException
import ch.sbb.prail2.client.android.data.swisspass.RxSwissPassException
import ch.sbb.prail2.client.android.util.ErrorActionListener
import com.google.gson.JsonParseException
import io.reactivex.observers.DisposableObserver
import java.io.IOException
import retrofit2.HttpException

abstract class ErrorHandlingDisposableObserver<T> : DisposableObserver<T>(), ErrorActionListener {

    override fun onError(throwable: Throwable) {
        // Branches are tried in order. Cancelled payments are dropped silently, HTTP errors are
        // handled next, and everything else falls through to the SwissPass and type checks.
        when (throwable) {
            is CancelPaymentException -> {
                // cancelled payments are not reported
            }
            is HttpException -> {
                // Either the response or its error body can be null. Without a body the throwable
                // is only recorded for analytics and no callback runs.
                val errorBody = throwable.response()?.errorBody()
                if (errorBody != null) {
                    handleError(errorBody)
                } else {
                    AnalyticsReporter.recordThrowable(throwable)
                }
            }
            else -> when ((throwable as? RxSwissPassException)?.operation) {
                // Only a SwissPass error with operation TOKEN retries. Other operations, and
                // errors that are not SwissPass errors (which give null here), fall to the else
                // branch.
                RxSwissPassException.Operation.TOKEN -> retry()
                else -> {
                    // A null message becomes "-" so the callbacks always get text. IOException
                    // shows feedback, JsonParseException redirects to the Twint website, and any
                    // other error redirects to payment methods.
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
