/*
 * Turns failures from the payment library into app error objects with an error code, message and
 * payment-method identifier, then shows them as a dialog. The two public methods differ only in
 * which code set they use: showPaymentMethodError uses the addPaymentMethod codes, and
 * showPaymentError uses the payment codes and also attaches the session URL. Both pass the error
 * to showErrorDialog. That method records and logs the error and builds the dialog through
 * ErrorDialogFactory. The dialog's action callback then opens the payment methods screen, opens
 * the TWINT page in a web view, or calls the caller's retry callback.
 */
package ch.sbb.prail2.client.android.ui.booking

import android.content.Context
import ch.datatrans.payment.BusinessException
import ch.datatrans.payment.PaymentMethodType
import ch.datatrans.payment.PaymentSession2
import ch.datatrans.payment.TWINTNotInstalledException
import ch.datatrans.payment.TechnicalException
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.AnalyticsReporter
import ch.sbb.prail2.client.android.data.model.AppErrorCode
import ch.sbb.prail2.client.android.data.model.AppErrorType
import ch.sbb.prail2.client.android.data.model.DataTransAppError
import ch.sbb.prail2.client.android.data.model.DataTransPaymentAppError
import ch.sbb.prail2.client.android.ui.base.View2
import ch.sbb.prail2.client.android.ui.webview.WebViewActivity
import ch.sbb.prail2.client.android.util.ErrorAction
import ch.sbb.prail2.client.android.util.ErrorDialogFactory
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData
import timber.log.Timber

class PaymentErrorHandler(private val view: View2) {

    /**
     * Code 1403 from a BusinessException counts as unauthorised, but only showPaymentError uses
     * this check, together with its TWINT test.
     */
    private fun isUnauthorised(exception: BusinessException): Boolean {
        return exception.code == 1403
    }

    private fun showErrorDialog(
        error: AppErrorType,
        context: Context,
        retryCallback: () -> Unit,
        feedbackPrefilledData: FeedbackPrefilledData
    ) {
        // The error is reported to analytics and logged before the dialog is built, so it is
        // recorded whatever action the user later picks.
        AnalyticsReporter.recordError(error)
        Timber.e(error.exception())
        val dialog = ErrorDialogFactory.createErrorDialog(
            error,
            context,
            { action ->
                when (action) {
                    // Because of the safe cast, a view that is not a BookingView does nothing for
                    // this action.
                    ErrorAction.REDIRECT_TO_PAYMENT_METHODS -> (view as? BookingView)?.openPaymentMethods()
                    ErrorAction.REDIRECT_TO_TWINT_WEBSITE -> {
                        val url = context.getString(R.string.url_twint)
                        // The TWINT page opens in the in-app WebViewActivity, with the TWINT enum
                        // name passed as the third argument.
                        val webViewIntent = WebViewActivity.createIntent(context, url, PaymentMethodType.TWINT.name)
                        view.startActivity2(webViewIntent)
                    }
                    // The retry callback runs only for RETRY; any other action falls into the
                    // empty branch and is ignored.
                    ErrorAction.RETRY -> retryCallback()
                    else -> {}
                }
            },
            feedbackPrefilledData
        )
        view.showDialog(dialog)
    }

    /**
     * The when branches are checked in order, so a TWINTNotInstalledException gets
     * addPaymentMethod04 even if it would also match a later branch.
     */
    fun showPaymentMethodError(
        context: Context,
        throwable: Throwable,
        paymentProcessAndroid: PaymentSession2,
        retryCallback: () -> Unit,
        feedbackPrefilledData: FeedbackPrefilledData
    ) {
        // "-" stands in for a missing message or payment method, so the error always carries
        // non-null text.
        val message = throwable.message ?: "-"
        val paymentMethod = paymentProcessAndroid.paymentMethod?.identifier ?: "-"
        // For the two payment-library exceptions, the third value is the exception's own error
        // identifier. For technical and unknown failures, it is the identifier of the session's
        // payment method.
        val error = when (throwable) {
            is TWINTNotInstalledException -> DataTransAppError(
                AppErrorCode.addPaymentMethod04, message, throwable.error?.identifier ?: "-"
            )
            is BusinessException -> DataTransAppError(
                AppErrorCode.addPaymentMethod01, message, throwable.error?.identifier ?: "-"
            )
            is TechnicalException -> DataTransAppError(AppErrorCode.addPaymentMethod02, message, paymentMethod)
            else -> DataTransAppError(AppErrorCode.addPaymentMethod03, message, paymentMethod)
        }
        showErrorDialog(error, context, retryCallback, feedbackPrefilledData)
    }

    /**
     * The parameter order differs from showPaymentMethodError: the feedback data comes before the
     * retry callback here, so callers must pass them in this order.
     */
    fun showPaymentError(
        context: Context,
        throwable: Throwable,
        paymentProcessAndroid: PaymentSession2,
        feedbackPrefilledData: FeedbackPrefilledData,
        retryCallback: () -> Unit
    ) {
        val message = throwable.message ?: "-"
        val paymentMethod = paymentProcessAndroid.paymentMethod?.identifier ?: "-"
        // The session URL is added only to payment errors. It is "-" when the session has no URL.
        val sessionUrl = paymentProcessAndroid.url ?: "-"
        val error = when (throwable) {
            is TWINTNotInstalledException -> {
                DataTransPaymentAppError(
                    AppErrorCode.payment02, message, throwable.error?.identifier ?: "-", sessionUrl
                )
            }
            is BusinessException -> {
                when {
                    // Both conditions must hold to get payment06 with its fixed message. When the code
                    // is 1403 but the error is any other type, the error falls through to payment03.
                    isUnauthorised(throwable) && throwable.error == PaymentMethodType.TWINT ->
                        DataTransPaymentAppError(
                            AppErrorCode.payment06,
                            "TWINT payment method is unauthorised",
                            throwable.error?.identifier ?: "-",
                            sessionUrl
                        )
                    else ->
                        DataTransPaymentAppError(
                            AppErrorCode.payment03,
                            message,
                            throwable.error?.identifier ?: "-",
                            sessionUrl
                        )
                }
            }
            is TechnicalException -> DataTransPaymentAppError(
                AppErrorCode.payment04, message, paymentMethod, sessionUrl
            )
            else -> DataTransPaymentAppError(AppErrorCode.payment05, message, paymentMethod, sessionUrl)
        }
        // Every branch yields a DataTransPaymentAppError, so the dialog always receives the
        // session URL along with the code.
        showErrorDialog(error, context, retryCallback, feedbackPrefilledData)
    }

    companion object
}
