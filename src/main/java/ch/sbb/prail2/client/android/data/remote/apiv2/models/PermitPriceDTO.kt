/*
 * Groups an optional permit id and promo code with a zoned start and end time.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import java.time.ZonedDateTime
import java.util.UUID

data class PermitPriceDTO(
    val parkingPermitId: UUID?,
    val promoCode: String?,
    val start: ZonedDateTime,
    val end: ZonedDateTime
)
