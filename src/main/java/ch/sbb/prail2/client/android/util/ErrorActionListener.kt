package ch.sbb.prail2.client.android.util

import okhttp3.ResponseBody

/**
 * One callback per ErrorAction, three of them taking a link, plus a handler for a raw OkHttp
 * response body.
 */
interface ErrorActionListener {
    fun showFeedback(link: String)
    fun redirectToPaymentMethods(link: String)
    fun retry()
    fun redirectToTwintWebsite(link: String)

    fun handleError(error: ResponseBody)
}
