/*
 * Holds one parking booking for the UI as an immutable data class that also exposes its facility
 * type through ParkingTypeHolder. createFromFacility builds a model with empty identifiers and no
 * price or status. withLicensePlateUsage and withNewTimes return copies with the plate, or with
 * the times plus price and promo code, replaced. toListItem maps the model onto the tile model
 * used in lists.
 */
package ch.sbb.prail2.client.android.ui.booking

import ch.sbb.prail2.client.android.data.model.ParkingTypeHolder
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTOPayment
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson
import ch.sbb.prail2.client.android.data.remote.model.PriceJson
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel
import java.time.LocalDateTime

data class BookingUiModel(
    val bookingUuid: String,
    val bookingWebViewUrl: String?,
    val facilityUuid: String,
    val facilityName: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val price: PriceJson?,
    val status: ParkingPermitDTOPayment.Status?,
    val promoCode: String?,
    val licensePlateUsage: LicensePlateUsageJson?,
    val bookingNumber: String,
    val mobileToken: String,
    override val parkingFacilityType: String,
    val postCode: String,
    val locationName: String?,
    val zoneNumber: String?,
    val receiptUrl: String?,
    val isDeactivated: Boolean,
    val extendable: Boolean,
    val extended: Boolean,
    val originalPermit: Boolean,
    val parkingFacilityOperator: String?,
    val refundable: Boolean,
    val refunded: Boolean
) : ParkingTypeHolder {

    /**
     * True only for PAYMENT_VERIFIED; a null status, as in a model from createFromFacility, gives
     * false. It is computed per instance, so every copy recomputes it from its own status.
     */
    val paymentVerified = status == ParkingPermitDTOPayment.Status.PAYMENT_VERIFIED

    /**
     * With the constant on the left, a null price simply compares unequal. For example, price null
     * gives false, totalPrice 0.0 gives true and 4.5 gives false; the comparison is exact float
     * equality.
     */
    val free = 0f == price?.totalPrice

    companion object {

        /**
         * Fills bookingUuid, bookingNumber, mobileToken and postCode with empty strings, leaves
         * price, status, promoCode and both URLs null, and always sets isDeactivated to false. As
         * a result, paymentVerified and free are both false for the new model.
         */
        @JvmStatic
        fun createFromFacility(
            facility: FacilityUiModel,
            startTime: LocalDateTime,
            endTime: LocalDateTime,
            json: LicensePlateUsageJson?,
            extendable: Boolean,
            extended: Boolean,
            originalPermit: Boolean,
            refundable: Boolean,
            refunded: Boolean
        ) =
            BookingUiModel(
                bookingUuid = "",
                bookingWebViewUrl = null,
                facilityUuid = facility.uuid,
                facilityName = facility.name,
                startDate = startTime,
                endDate = endTime,
                price = null,
                status = null,
                promoCode = null,
                licensePlateUsage = json,
                bookingNumber = "",
                mobileToken = "",
                parkingFacilityType = facility.parkingFacilityType,
                postCode = "",
                locationName = facility.locationName,
                zoneNumber = facility.zoneNumber,
                receiptUrl = null,
                isDeactivated = false,
                extendable = extendable,
                extended = extended,
                originalPermit = originalPermit,
                parkingFacilityOperator = facility.parkingFacilityOperator,
                refundable = refundable,
                refunded = refunded
            )

        /**
         * Declared inside the companion, so callers need the companion in scope to use it. price,
         * promoCode, bookingNumber and mobileToken are not carried over to the tile.
         */
        fun BookingUiModel.toListItem() =
            TileBookingUiModel(
                bookingUuid = bookingUuid,
                bookingWebViewUrl = bookingWebViewUrl,
                facilityUuId = facilityUuid,
                name = facilityName,
                postCode = postCode,
                zoneNumber = zoneNumber,
                startDate = startDate,
                endDate = endDate,
                licensePlate = licensePlateUsage,
                parkingFacilityType = parkingFacilityType,
                locationName = locationName,
                receiptUrl = receiptUrl,
                isDeactivated = isDeactivated,
                originalPermit = originalPermit,
                extendable = extendable,
                extended = extended,
                parkingFacilityOperator = parkingFacilityOperator,
                status = status,
                refundable = refundable,
                refunded = refunded
            )
    }

    /**
     * Passing null clears the plate; every other field is copied unchanged.
     */
    fun withLicensePlateUsage(licensePlateUsage: LicensePlateUsageJson?) = copy(licensePlateUsage = licensePlateUsage)

    /**
     * Replaces all four values at once. A null promoCode drops any code set earlier, and because
     * priceJson is non-null, free is afterwards decided by its totalPrice.
     */
    fun withNewTimes(
        newStartTime: LocalDateTime,
        newEndTime: LocalDateTime,
        priceJson: PriceJson,
        promoCode: String?
    ) = copy(
        startDate = newStartTime,
        endDate = newEndTime,
        price = priceJson,
        promoCode = promoCode
    )
}
