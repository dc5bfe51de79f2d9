/*
 * Does the same forwarding as ErrorHandlingObserver, but for the single-value observer base in the
 * data package: each overridden error callback goes straight to the supplied ErrorHandler.
 */
package ch.sbb.prail2.client.android.ui.base

import ch.sbb.prail2.client.android.util.ErrorHandler
import okhttp3.ResponseBody

/**
 * The superclass is written fully qualified because it has the same simple name as this class.
 */
abstract class ErrorHandlingSingleObserver<T>(observerErrorHandler: ErrorHandler) : ch.sbb.prail2.client.android.data.ErrorHandlingSingleObserver<T>() {
    private val errorHandler = observerErrorHandler

    override fun showFeedback(message: String) {
        errorHandler.showFeedback(message)
    }

    override fun redirectToPaymentMethods(message: String) {
        errorHandler.redirectToPaymentMethods(message)
    }

    override fun retry() {
        errorHandler.retry()
    }

    override fun redirectToTwintWebsite(message: String) {
        errorHandler.redirectToTwintWebsite(message)
    }

    override fun handleError(responseBody: ResponseBody) {
        errorHandler.handleError(responseBody)
    }
}
