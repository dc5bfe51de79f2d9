/*
 * Parking facility details: address and capacity counts, plus a charging operator and customer
 * notes that are nullable but have no defaults, so callers must pass them.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

data class ParkingFacilityDetailsDTO(
    val parkingFacilityAddress: ParkingFacilityAddressDTO,

    val capacity: Int,

    val capacityDisabledParking: Int,

    val capacityReservable: Int,

    val capacityEChargingStation: Int,

    val eChargingStationOperator: EChargingStationOperatorDTO?,

    val additionalInformationForCustomers: String?
)
