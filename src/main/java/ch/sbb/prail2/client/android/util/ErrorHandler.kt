package ch.sbb.prail2.client.android.util

import android.content.Context
import android.net.ConnectivityManager
import ch.sbb.prail2.client.android.AnalyticsReporter
import ch.sbb.prail2.client.android.data.model.AppErrorCode
import ch.sbb.prail2.client.android.data.model.AppErrorWithMessage
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog
import okhttp3.ResponseBody
import timber.log.Timber

interface ErrorHandler : ErrorActionListener {
    /**
     * Should represent the [Context] that is relevant to the given error, and can be passed further i.e.
     * for utilizing [ErrorDialogFactory], or [android.net.ConnectivityManager].
     */
    val context: Context

    /**
     * Should show an instance of [ActionDialog].
     *
     * The particular implementation depends on each kind of [ErrorHandler].
     */
    fun showErrorDialog(errorDialog: ActionDialog)

    /**
     * Is supposed to reload components of UI.
     *
     * The particular implementation depends on each kind of [ErrorHandler]
     */
    fun reload()

    /**
     * Callback handed to the created [ActionDialog]s.
     */
    val callback: ActionDialog.ActionListener

    /**
     * Object with predefined data for Feedback screen
     */
    val feedbackPrefilledData: FeedbackPrefilledData

    /**
     * is a [String] which is representing the specific request the error belongs to
     */
    val request: String

    /**
     * Only the absence of an active network counts as offline; a connected network without
     * internet access still counts as online.
     */
    private fun isOffline(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        return networkInfo == null
    }

    /**
     * Builds the dialog straight from the response body and, unlike the AppErrorWithMessage path,
     * records nothing for analytics.
     */
    override fun handleError(responseBody: ResponseBody) {
        showErrorDialog(
            ErrorDialogFactory.createErrorDialogFromResponse(
                responseBody,
                context,
                callback,
                feedbackPrefilledData,
            ),
        )
    }

    /**
     * Reported as a generic error with the message unchanged.
     */
    override fun redirectToPaymentMethods(message: String) {
        handleError(AppErrorWithMessage(AppErrorCode.generic, message, request))
    }

    /**
     * Reported as decodeJson with a prefix, e.g. "bad token" becomes "Json error: bad token".
     */
    override fun redirectToTwintWebsite(message: String) {
        handleError(
            AppErrorWithMessage(
                AppErrorCode.decodeJson,
                String.format("Json error: %s", message),
                request,
            ),
        )
    }

    /**
     * When offline, the given message is dropped and a noInternet error is shown instead.
     */
    override fun showFeedback(message: String) {
        val appError: AppErrorWithMessage = if (isOffline()) {
            AppErrorWithMessage(AppErrorCode.noInternet, "No internet connection", request)
        } else {
            AppErrorWithMessage(AppErrorCode.generic, message, request)
        }

        handleError(appError)
    }

    /**
     * What retrying does depends entirely on each implementation of reload.
     */
    override fun retry() {
        reload()
    }

    /**
     * Every AppErrorWithMessage is recorded for analytics before its dialog is shown; request ties
     * it to the failing call.
     */
    private fun handleError(appError: AppErrorWithMessage) {
        AnalyticsReporter.recordError(appError)
        Timber.e(appError.exception())

        showErrorDialog(
            ErrorDialogFactory.createErrorDialog(
                appError,
                context,
                callback,
                feedbackPrefilledData,
            ),
        )
    }
}
