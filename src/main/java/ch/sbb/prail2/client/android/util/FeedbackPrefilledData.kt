/*
 * Holds the values prefilled into the feedback page's query parameters. The text fields default to
 * a dash and traceId to null; createErrorDialog sets traceId on the instance it is given.
 */
package ch.sbb.prail2.client.android.util

data class FeedbackPrefilledData @JvmOverloads constructor(val feedbackCategory: FeedbackCategory = FeedbackCategory.GENERAL,
                                                           var licensePlate: String? = "-",
                                                           var prailOrderNumber: String? = "-",
                                                           var parkingFacilityName: String? = "-",
                                                           var traceId: String? = null) {

    /**
     * value is the text sent as the prail_questions_feedback query parameter.
     */
    enum class FeedbackCategory(val value: String) {
        TICKETING("Fragen zu Ticket / Erstattungsanfragen"),
        GENERAL("Feedback zu P+Rail / P+Rail App")
    }
}
