/*
 * Describes a refunded parking permit as a facility list item and turns its raw fields into
 * display text. Methods that take a Context fill string resources with the refund price, the date
 * range or the duration. The plain getters need no Context and use the shared full date format or
 * the card icon lookup.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import android.content.Context
import ch.datatrans.payment.PaymentMethodType
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.Duration2
import ch.sbb.prail2.client.android.data.model.FacilityListItem
import ch.sbb.prail2.client.android.util.CardIcons
import ch.sbb.prail2.client.android.util.DateFormats
import ch.sbb.prail2.client.android.util.DurationFormatter
import ch.sbb.prail2.client.android.util.PercentUtils.toFraction
import java.time.LocalDateTime

data class ParkingPermitRefund(
    val parkingPermitId: String,
    val validFrom: LocalDateTime,
    val validTo: LocalDateTime,
    val paymentMethodType: String,
    val parkingFacilityName: String,
    val maskedCard: String?,
    val refundAmount: Int,
    val licensePlate: String,
    override val parkingFacilityType: String,
    val parkingFacilityOperatorName: String,
    override val postCode: String,
    override val zoneNumber: String?,
    override val locationName: String?,
    val bookingNumber: String,
) : FacilityListItem() {

    override val name: String
        get() = parkingFacilityName

    fun getRefundAmountInCHF(context: Context): String =
        context.getString(R.string.general_price, toFraction(refundAmount))

    /**
     * Both ends use the same full format as validFromFull and validToFull, so the range and the
     * single dates always match.
     */
    fun getFullValidDateRange(context: Context): String =
        context.getString(
            R.string.general_timeSpan,
            DateFormats.full.format(validFrom),
            DateFormats.full.format(validTo),
        )

    /**
     * The icon is looked up from the raw paymentMethodType string, not from the masked card.
     */
    val paymentMethodIcon: Int
        get() = CardIcons.getCreditCardIcon(
            paymentMethodType,
        )

    /**
     * For TWINT the type name itself is shown where a card number would be; for any other type a
     * null maskedCard gives an empty string.
     */
    val maskedCardNumber
        get() = when {
            paymentMethodType == PaymentMethodType.TWINT.name -> PaymentMethodType.TWINT.name
            else -> maskedCard.orEmpty()
        }

    val validFromFull: String
        get() = DateFormats.full.format(validFrom)

    val validToFull: String
        get() = DateFormats.full.format(validTo)

    /**
     * The span runs from validFrom to validTo and is shown in trimmed form.
     */
    fun getDuration(context: Context): String {
        val duration = Duration2.between(validFrom, validTo)
        return DurationFormatter.formatTrimmedDuration(context, duration)
    }
}
