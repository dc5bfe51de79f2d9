/*
 * Holds one parking booking for display: the booking and facility ids, its period from startDate
 * to endDate, an optional plate, optional receipt and web view links, and flags for extension,
 * refund and deactivation. The fields it shares with facilities override FacilityListItem, so a
 * booking can stand wherever a FacilityListItem is expected.
 */
package ch.sbb.prail2.client.android.ui.main.adapter

import ch.sbb.prail2.client.android.data.model.FacilityListItem
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTOPayment
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson
import java.time.LocalDateTime

data class TileBookingUiModel(
    val bookingUuid: String,
    val bookingWebViewUrl: String?,
    val facilityUuId: String,
    override val name: String,
    override val postCode: String,
    override val zoneNumber: String?,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val licensePlate: LicensePlateUsageJson?,
    override val parkingFacilityType: String,
    override val locationName: String?,
    val receiptUrl: String?,
    val isDeactivated: Boolean,
    val originalPermit: Boolean,
    val extendable: Boolean,
    val extended: Boolean,
    val parkingFacilityOperator: String?,
    val status: ParkingPermitDTOPayment.Status?,
    val refundable: Boolean,
    val refunded: Boolean
) : FacilityListItem()
