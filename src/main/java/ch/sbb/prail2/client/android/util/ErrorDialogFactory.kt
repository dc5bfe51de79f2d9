/*
 * Turns an error into a ready-to-show ActionDialog. A raw error response body is parsed with the
 * local Gson instance into a BackendError or an UnknownBackendError, with a generic fallback, and
 * is then handed to createErrorDialog. That method picks the button setup from the
 * errorDialogConfigs table by error code and resolves the title and message from string resources
 * named after the code. It writes the trace id into the given FeedbackPrefilledData before
 * creating a single-button or two-button dialog. As a side effect, the caller's
 * FeedbackPrefilledData object therefore carries the trace id.
 */
package ch.sbb.prail2.client.android.util

import android.content.Context
import android.content.res.Resources
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.AppErrorCode
import ch.sbb.prail2.client.android.data.model.BackendErrorCode
import ch.sbb.prail2.client.android.data.model.ErrorException
import ch.sbb.prail2.client.android.data.remote.AutoValueGsonAdapterFactory
import ch.sbb.prail2.client.android.data.remote.LocalDateTimeConverter
import ch.sbb.prail2.client.android.data.remote.LocalTimeConverter
import ch.sbb.prail2.client.android.data.remote.ZonedDateTimeConverter
import ch.sbb.prail2.client.android.data.remote.model.BackendError
import ch.sbb.prail2.client.android.data.remote.model.UnknownBackendError
import ch.sbb.prail2.client.android.ui.dialog.ActionDialog
import ch.sbb.prail2.client.android.ui.dialog.SingleButtonActionDialog
import ch.sbb.prail2.client.android.ui.dialog.TwoButtonActionDialog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.ResponseBody
import timber.log.Timber
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZonedDateTime

/**
 * Declared as an object, so the mapping table and the Gson instance are built once, on first
 * access.
 */
object ErrorDialogFactory {

    /**
     * Button setup per error code, covering both backend codes and app codes. createErrorDialog
     * takes the first entry whose errorCode equals the error's code, so a duplicated key would
     * only ever use its first entry. Whether a dialog gets two buttons depends only on whether the
     * matched entry's secondaryButtonTitle is non-null. Codes missing here still get a dialog,
     * with an OK button and no action.
     */
    private val errorDialogConfigs: Array<ErrorMapping> = arrayOf(
        ErrorMapping(BackendErrorCode.generic001.key, R.string.general_ok),
        ErrorMapping(BackendErrorCode.generic002.key, R.string.general_ok),
        ErrorMapping(BackendErrorCode.generic003.key, R.string.alert_buttonretry_title, ErrorAction.RETRY, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.authentication001.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.licensePlate001.key, R.string.general_ok),
        ErrorMapping(BackendErrorCode.licensePlate002.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.parkingPermit001.key, R.string.general_ok),
        ErrorMapping(BackendErrorCode.parkingPermit002.key, R.string.general_ok),
        ErrorMapping(BackendErrorCode.parkingPermit003.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.parkingPermit004.key, R.string.general_ok),
        ErrorMapping(BackendErrorCode.parkingPermit005.key, R.string.general_ok),
        ErrorMapping(BackendErrorCode.price001.key, R.string.general_ok),
        ErrorMapping(BackendErrorCode.price002.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.payment001.key, R.string.general_ok, ErrorAction.REDIRECT_TO_PAYMENT_METHODS, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.payment002.key, R.string.general_ok, ErrorAction.REDIRECT_TO_PAYMENT_METHODS, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.payment003.key, R.string.alert_buttonretry_title, ErrorAction.RETRY, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.payment004.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.payment005.key, R.string.general_ok, ErrorAction.REDIRECT_TO_PAYMENT_METHODS, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.operationTime001.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.parkingFacility001.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.parkingFacilityOperator001.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.parkingFacilityOwner001.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.promoCode001.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(BackendErrorCode.user001.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),

        ErrorMapping(AppErrorCode.noInternet.key, R.string.alert_buttonretry_title, ErrorAction.RETRY, R.string.general_cancel),
        ErrorMapping(AppErrorCode.decodeJson.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.generic.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.addPaymentMethod01.key, R.string.general_ok),
        ErrorMapping(AppErrorCode.addPaymentMethod02.key, R.string.alert_buttonretry_title, ErrorAction.RETRY, R.string.general_cancel),
        ErrorMapping(AppErrorCode.addPaymentMethod03.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.addPaymentMethod04.key, R.string.general_ok, ErrorAction.REDIRECT_TO_TWINT_WEBSITE, R.string.general_cancel),
        ErrorMapping(AppErrorCode.parkingPay01.key, R.string.alert_buttonretry_title, ErrorAction.RETRY, R.string.general_cancel),
        ErrorMapping(AppErrorCode.parkingPay02.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.parkingPay03.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.payment01.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.payment02.key, R.string.general_ok, ErrorAction.REDIRECT_TO_TWINT_WEBSITE, R.string.general_cancel),
        ErrorMapping(AppErrorCode.payment03.key, R.string.general_ok, ErrorAction.REDIRECT_TO_PAYMENT_METHODS, R.string.general_cancel),
        ErrorMapping(AppErrorCode.payment04.key, R.string.alert_buttonretry_title, ErrorAction.RETRY, R.string.general_cancel),
        ErrorMapping(AppErrorCode.payment05.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.payment06.key, R.string.general_ok, ErrorAction.REDIRECT_TO_PAYMENT_METHODS, R.string.general_cancel),
        ErrorMapping(AppErrorCode.paymentMethodUnsupported.key, R.string.general_ok),
        ErrorMapping(AppErrorCode.webView01.key, R.string.alert_buttonretry_title, ErrorAction.RETRY, R.string.general_cancel),
        ErrorMapping(AppErrorCode.webView02.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.webView03.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.dynamicLink01.key, R.string.alert_buttonretry_title, ErrorAction.RETRY, R.string.general_cancel),
        ErrorMapping(AppErrorCode.dynamicLink02.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel),
        ErrorMapping(AppErrorCode.dynamicLink03.key, R.string.general_contact_support, ErrorAction.FEEDBACK, R.string.general_cancel)
    )

    /**
     * [Gson] instance, which registers needed [TypeAdapter]s and [TypeAdapterFactory]'s.
     */
    private val gson: Gson = GsonBuilder().apply {
        // registerTypeAdapter binds each converter to that exact class only, so these cover the
        // three java.time types used in parsed error models.
        registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeConverter())
        registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeConverter())
        registerTypeAdapter(LocalTime::class.java, LocalTimeConverter())
        registerTypeAdapterFactory(AutoValueGsonAdapterFactory.create())
    }.create()


    /**
     * Treats the key as a string resource name in the app's own package. getIdentifier returns 0
     * for an unknown name, and getString(0) then throws Resources.NotFoundException. That
     * exception is logged and the key itself is returned, so a missing translation shows the raw
     * key instead of failing.
     */
    private fun resolveStringKey(context: Context, key: String): String {
        var translatableString = key
        try {
            translatableString = context.resources.getString(context.resources.getIdentifier(key,
                                                                                            "string",
                                                                                            context.packageName))
        } catch (e: Resources.NotFoundException) {
            Timber.e(e, "String not found for an identifier: $key")
        }
        return translatableString
    }

    /**
     * Creates a [SingleButtonActionDialog] or a [TwoButtonActionDialog], depending on whether the
     * [ErrorMapping] of the error defines a secondary button. Looks up translatable string keys for
     * title and message.
     *
     * @param error Backend or App related error.
     * @param context Used for resolving string ids.
     * @param feedbackPrefilledData Passes [FeedbackPrefilledData] for context related feedback.
     *
     * @return newly created [ActionDialog].
     */
    @Suppress("ComplexMethod")
    fun createErrorDialog(error: ErrorException,
                          context: Context,
                          callback: ActionDialog.ActionListener?,
                          feedbackPrefilledData: FeedbackPrefilledData): ActionDialog {
        // Stays null unless the two-button branch runs; the null check further down then creates
        // the single-button dialog.
        var dialog: ActionDialog? = null

        // Exact string match on the code. It is null when no entry exists, and every errorConfig?.
        // read below then yields null.
        val errorConfig = errorDialogConfigs.find { it.errorCode == error.code }

        // Resource names are derived from the code: a code C looks up resources named C_title and
        // C_message. Adding a new code therefore needs both resources, or the dialog shows these
        // literal key strings.
        val titleKey = "${error.code}_title"
        val messageKey = "${error.code}_message"

        val title = resolveStringKey(context, titleKey)
        val message = resolveStringKey(context, messageKey)
        // Backend errors carry their own trace id from the server response; any other error uses
        // its code as the trace id. The value is both passed to the dialog and written into
        // feedbackPrefilledData, which mutates the caller's object.
        val traceId = if (error is BackendError) error.traceId else error.code
        feedbackPrefilledData.traceId = traceId

        // Without a mapping, the single button is labelled with R.string.general_ok and gets a
        // null action.
        val primaryButtonTitle =
            errorConfig?.primaryButtonTitle ?: R.string.general_ok
        val secondaryButtonTitle =
            errorConfig?.secondaryButtonTitle
        val primaryButtonAction = errorConfig?.primaryButtonAction
        val secondaryButtonAction = errorConfig?.secondaryButtonAction

        // Only the secondary title decides the layout. A mapping with a secondary action but no
        // secondary title would still yield one button.
        if (secondaryButtonTitle != null) {
            dialog = TwoButtonActionDialog.newInstance(title, message, traceId,
                                                       context.getString(primaryButtonTitle), primaryButtonAction,
                                                       context.getString(secondaryButtonTitle), secondaryButtonAction,
                                                       callback, feedbackPrefilledData)
        }

        if (dialog == null) {
            dialog = SingleButtonActionDialog.newInstance(title, message,
                                                          traceId,
                                                          context.getString(primaryButtonTitle),
                                                          primaryButtonAction,
                                                          callback,
                                                          feedbackPrefilledData)
        }
        return dialog
    }

    /**
     * Creates a customized [ActionDialog] for the error contained in a [ResponseBody].
     *
     * @param errorBody Unparsed [ResponseBody], could be parsed as an [ErrorException].
     * @param context Provides access to string resources.
     * @param callback Sets callback listeners to given [ActionDialog].
     * @param feedbackPrefilledData Context related values extending the feedback url.
     * @return A [SingleButtonActionDialog] or a [TwoButtonActionDialog] populated with values found
     * via [ErrorMapping] for the parsed [BackendError] or [UnknownBackendError].
     */
    fun createErrorDialogFromResponse(errorBody: ResponseBody,
                                      context: Context,
                                      callback: ActionDialog.ActionListener,
                                      feedbackPrefilledData: FeedbackPrefilledData): ActionDialog {
        // ResponseBody.string() reads the whole body and closes it, so the caller cannot read it
        // again; the text is kept here and reused for both parse attempts.
        val responseBodyString = errorBody.string()
        // Fallback used when neither parse attempt yields a valid result. It is a generic001 error
        // that keeps the raw body text as its last argument, so the dialog then uses the
        // generic001 mapping (OK button) and the generic001 title and message strings.
        var error: ErrorException =
            UnknownBackendError(BackendErrorCode.generic001.key,
                                "Failed parsing BackendError or UnknownBackendError!",
                                "", "", "", "", responseBodyString)

        // UnknownBackendError is only tried when the BackendError result is not valid. Any
        // exception thrown on the way, including malformed JSON, skips the remaining steps and
        // leaves the fallback error in place.
        try {
            // First try to parse a BackendError, which is an ErrorException with traceId extension.
            val backendError = gson.fromJson(responseBodyString, BackendError::class.java)
            if (backendError.isValidAfterParsing()) {
                error = backendError
            } else {
                // Otherwise try to parse an UnknownBackendError.
                val unknownBackendError = gson.fromJson(responseBodyString, UnknownBackendError::class.java)
                if (unknownBackendError.isValidAfterParsing()) {
                    error = unknownBackendError
                }
            }
        } catch (e: Exception) {
            // Parsing failures are only logged and not rethrown, so this method still returns a
            // dialog in that case.
            Timber.e(e)
        }
        // error always holds a value here, either a parsed error or the fallback; the mapping and
        // string lookup happen in createErrorDialog.
        return createErrorDialog(error, context, callback, feedbackPrefilledData)
    }


}
