/*
 * Booking request data: required license-plate usage token and payment method alias; facility,
 * permit, promo code and start/end are optional.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import java.time.ZonedDateTime
import java.util.UUID

data class BookingDTO(
    val parkingFacilityId: UUID? = null,
    val parkingPermitId: UUID? = null,
    val licensePlateUsageToken: String,
    val promoCode: String? = null,
    val start: ZonedDateTime? = null,
    val end: ZonedDateTime? = null,
    val paymentMethodAlias: String,
)
