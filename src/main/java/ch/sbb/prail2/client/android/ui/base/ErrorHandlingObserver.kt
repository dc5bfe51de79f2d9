/*
 * Adapts an error-handling disposable observer to a supplied ErrorHandler: each error callback it
 * overrides is forwarded unchanged to that handler, and stream completion is ignored.
 */
package ch.sbb.prail2.client.android.ui.base

import ch.sbb.prail2.client.android.data.ErrorHandlingDisposableObserver
import ch.sbb.prail2.client.android.util.ErrorHandler
import okhttp3.ResponseBody

abstract class ErrorHandlingObserver<T>(observerErrorHandler: ErrorHandler) : ErrorHandlingDisposableObserver<T>() {
    /**
     * Private, so subclasses reach the handler only through these overridden callbacks.
     */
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

    /**
     * The raw error body is passed through unread, and parsing it is left to the handler.
     */
    override fun handleError(responseBody: ResponseBody) {
        errorHandler.handleError(responseBody)
    }

    // Nothing to do when the stream completes.
    override fun onComplete() {}
}
