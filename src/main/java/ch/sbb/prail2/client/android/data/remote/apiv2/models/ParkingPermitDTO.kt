/*
 * Holds one parking permit as received from the remote API and turns it into the booking UI model.
 * mapToBookingUiModel reads the permit's identifiers, validity window, price, license plate usage
 * and payment fields, and combines them with facility details passed in by the caller. Price and
 * plate conversion are handed to the companion mappers of ServicePriceDTO and
 * LicensePlateUsageDTO. The promo code is derived from the price's discounts and copied into the
 * UI model.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import ch.sbb.prail2.client.android.data.model.ParkingTypeHolder
import ch.sbb.prail2.client.android.data.remote.apiv2.models.LicensePlateUsageDTO.Companion.mapToLicensePlateJson
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ServicePriceDTO.Companion.toPriceJson
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel
import java.time.LocalDateTime
import java.util.UUID

/**
 * Satisfies ParkingTypeHolder through the overridden parkingFacilityType. When omitted at
 * construction, all boolean flags default to false and licensePlateUsage defaults to null.
 */
data class ParkingPermitDTO(
    val parkingPermitId: UUID,
    val bookingNumber: String,
    val customerId: String,
    val licensePlateUsage: LicensePlateUsageDTO? = null,
    val parkingFacilityId: UUID,
    val parkingFacilityName: String,
    val validFrom: LocalDateTime,
    val validTo: LocalDateTime,
    val servicePrice: ServicePriceDTO?,
    val payment: ParkingPermitDTOPayment?,
    override val parkingFacilityType: String,
    val webViewUrl: String?,
    val isDeactivated: Boolean = false,
    val extendable: Boolean = false,
    val extended: Boolean = false,
    val originalPermit: Boolean = false,
    val refundable: Boolean = false,
    val refunded: Boolean = false,
) : ParkingTypeHolder {

    /**
     * Recomputed on each read from the description of the first discount whose type is exactly
     * "PROMO_CODE". For example, discounts typed "X" then "PROMO_CODE" yield the second one's
     * description. It is null when there is no price, no discount list or no matching discount.
     */
    val promoCode: String?
        get() = servicePrice?.discounts?.firstOrNull { it.discountType == "PROMO_CODE" }?.discountDescription

    companion object {
        /**
         * Makes the extension callable from Java as a static method on ParkingPermitDTO, with the
         * permit as its first argument.
         */
        @JvmStatic
        fun ParkingPermitDTO.mapToBookingUiModel(
            facilityName: String = "",
            locationName: String? = null,
            zoneNumber: String? = null,
            parkingFacilityType: String,
            parkingFacilityOperator: String? = null,
            postCode: String = ""
        ): BookingUiModel {
            // Payment status strings that match no known enum value map to null
            val status = payment?.status?.let { payStatus ->
                if (ParkingPermitDTOPayment.Status.values().map { it.name }.contains(payStatus)) {
                    // valueOf throws IllegalArgumentException for an unknown name, so it runs only
                    // after the name check. Matching is exact and case-sensitive, so
                    // "payment_verified" yields null.
                    ParkingPermitDTOPayment.Status.valueOf(payStatus)
                } else {
                    // An unrecognised status does not fail the mapping. The UI model just gets a
                    // null status, as it does when payment or its status is null.
                    null
                }

            }
            // Facility name and type come from the parameters, not this permit's own fields; the
            // parameter parkingFacilityType shadows the property. A missing location or operator
            // becomes "", while zone stays null.
            return BookingUiModel(
                bookingUuid = parkingPermitId.toString(),
                bookingWebViewUrl = webViewUrl,
                facilityUuid = parkingFacilityId.toString(),
                facilityName = facilityName,
                startDate = validFrom,
                endDate = validTo,
                price = servicePrice?.toPriceJson(),
                status = status,
                promoCode = promoCode,
                licensePlateUsage = licensePlateUsage?.mapToLicensePlateJson(),
                bookingNumber = bookingNumber,
                mobileToken = payment?.mobileToken.orEmpty(),
                parkingFacilityType = parkingFacilityType,
                postCode = postCode,
                locationName = locationName ?: "",
                zoneNumber = zoneNumber,
                receiptUrl = payment?.receiptUrl,
                isDeactivated = isDeactivated,
                extendable = extendable,
                extended = extended,
                originalPermit = originalPermit,
                parkingFacilityOperator = parkingFacilityOperator ?: "",
                refundable = refundable,
                refunded = refunded
            )
        }
    }
}
