/*
 * Builds a feedback page URL and opens it through CustomTabsLauncher. The URL starts from the
 * url_feedback_alias string resource and gets query parameters from FeedbackPrefilledData and,
 * when a user is known, billing fields from UserInfo. openFeedback passes default prefill data to
 * openFeedbackWithData, which parses the URL, adds the parameters and launches it. The JvmName
 * gives Java callers a FeedbackLauncher class holding these functions.
 */
@file:JvmName("FeedbackLauncher")

package ch.sbb.prail2.client.android.util

import android.content.Context
import android.net.Uri
import ch.sbb.prail2.R
import ch.sbb.swisspass.UserInfo
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

private fun addFeedbackQueryParameters(urlBuilder: HttpUrl.Builder,
                                       feedbackPrefilledData: FeedbackPrefilledData) {
    with(feedbackPrefilledData) {
        urlBuilder.addQueryParameter("prail_order_number", prailOrderNumber)
            .addQueryParameter("prail_location", parkingFacilityName)
            .addQueryParameter("prail_license_plate", licensePlate)
            .addQueryParameter("prail_questions_feedback", feedbackCategory.value)
        // The trace id parameter is left out entirely while traceId still has its default null.
        if (traceId != null) {
            urlBuilder.addQueryParameter("prail_trace_id",
                                         traceId)
        }
    }
}

fun openFeedback(userInfo: UserInfo?,
                 context: Context) {
    openFeedbackWithData(userInfo, context)
}

fun openFeedbackWithData(userInfo: UserInfo?,
                         context: Context,
                         feedbackPrefilledData: FeedbackPrefilledData = FeedbackPrefilledData()) {

    val urlString = context.getString(R.string.url_feedback_alias)
    val url = urlString.toHttpUrlOrNull()
    // An unparseable resource value only logs a warning, and no page is opened.
    if (url == null) {
        Timber.w("Could not parse given url \"$urlString\", site won't be opened")
        return
    }
    val urlBuilder = url.newBuilder()

    addFeedbackQueryParameters(urlBuilder, feedbackPrefilledData)

    if (userInfo != null) {
        // The salutation is mapped by substring: any value containing HERR becomes m and any
        // containing FRAU becomes f. Anything else, null included, is sent as an empty value after
        // a warning.
        val salutation = when {
            userInfo.salutation?.contains("HERR") == true -> "m"
            userInfo.salutation?.contains("FRAU") == true -> "f"
            else -> {
                Timber.w("Unknown salutation value: %s ", userInfo.salutation)
                ""
            }
        }

        urlBuilder.addQueryParameter("billing_salutation", salutation)
            .addQueryParameter("billing_firstname", userInfo.firstName)
            .addQueryParameter("billing_lastname", userInfo.lastName)
            .addQueryParameter("billing_street", userInfo.street)
            .addQueryParameter("billing_postcode", userInfo.zipcode)
            .addQueryParameter("billing_place", userInfo.town)
            .addQueryParameter("billing_country", userInfo.country)
            .addQueryParameter("billing_email", userInfo.contactEmail)
            .addQueryParameter("billing_phone", userInfo.contactMobilePhoneNumber)
    }
    val urlString2 = urlBuilder.build().toUrl().toString()
    CustomTabsLauncher.create(context).launchUrl(context, Uri.parse(urlString2))
}
