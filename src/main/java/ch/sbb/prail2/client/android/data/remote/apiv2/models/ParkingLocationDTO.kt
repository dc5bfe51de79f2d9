package ch.sbb.prail2.client.android.data.remote.apiv2.models

import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel
import java.util.UUID

data class ParkingLocationDTO(
    val parkingLocationName: String,
    val parkingLocationPostCode: String,
    val parkingFacilityTypes: List<ParkingLocationDTOParkingFacilityTypes>
) {
    companion object {
        // Keeps only the types that have at least one parking facility
        private fun removeEmpty(list: List<ParkingLocationDTOParkingFacilityTypes>) = list.mapNotNull {
            it.type.takeIf { _ -> it.numberOfParkingFacilities > 0 }
        }

        /**
         * Each call draws a fresh random id, so mapping the same DTO twice gives different ids.
         * onlyOneFacility is true when counts across all types total under 2, e.g. counts 1 and 0,
         * or an empty list.
         */
        fun ParkingLocationDTO.mapToSearchResultUiModel() = SearchResultUiModel(
            uuid = UUID.randomUUID().toString(),
            postCode = parkingLocationPostCode,
            name = parkingLocationName,
            parkingFacilityTypes = removeEmpty(parkingFacilityTypes),
            onlyOneFacility = parkingFacilityTypes.map { it.numberOfParkingFacilities }.sum() < 2,
            locationName = parkingLocationName,
            parkingFacilityOperator = null
        )
    }
}
