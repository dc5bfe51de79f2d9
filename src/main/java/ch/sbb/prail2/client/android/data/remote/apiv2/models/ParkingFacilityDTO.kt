/*
 * Holds one parking facility as received from the remote API, read by Gson (the private price
 * field is bound to "displayPrice"), and maps it to the booking, map and search UI models. The
 * price model needs a display price, except for pay parking, where it may be absent. The search
 * path filters a list by the query, groups it by post code and town, and sorts by distance to the
 * user. Each distance comes from distanceFrom, which gives null for a virtual user location, so
 * those results fall back to ordering by zone number and name.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import android.location.Location
import ch.sbb.prail2.client.android.data.location.LocationProvider
import ch.sbb.prail2.client.android.data.model.ParkingFacilityGroup
import ch.sbb.prail2.client.android.data.model.ParkingFacilityWithDistance
import ch.sbb.prail2.client.android.data.model.ParkingTypeHolder
import ch.sbb.prail2.client.android.data.model.isParkingPay
import ch.sbb.prail2.client.android.ui.booking.PriceFacilityUiModel
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel
import ch.sbb.prail2.client.android.ui.search.SearchMode
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel
import ch.sbb.prail2.client.android.util.PercentUtils.toFraction
import com.google.gson.annotations.SerializedName
import java.util.UUID

data class ParkingFacilityDTO(
    val parkingFacilityId: UUID,
    val parkingFacilityName: String,
    val parkingFacilityTown: String,
    val locationInformation: LocationInformationDTO,
    val postCode: String,
    val zoneNumber: String?,
    @SerializedName("displayPrice") private val _displayPrice: DisplayPriceDTO? = null,
    val operationTime: OperationTimeDTO? = null,
    override val parkingFacilityType: String,
    var parkingFacilityOperator: String?,
    val isDeactivated: Boolean = false,
) : ParkingTypeHolder {

    val isShortStayParkingStation get() = _displayPrice?.isShortStayParkingStation() ?: false
    /**
     * Never null: an absent price becomes DisplayPriceDTO.EMPTY, so code that must tell "no price"
     * apart, as mapToPriceFacilityUiModel does, checks _displayPrice instead.
     */
    val displayPrice: DisplayPriceDTO
        get() = _displayPrice ?: DisplayPriceDTO.EMPTY

    /**
     * The marker location stores longitude as x and latitude as y.
     */
    val latitude: Double
        get() = locationInformation.markerLocation.y

    val longitude: Double
        get() = locationInformation.markerLocation.x

    /**
     * Converts this DTO to a [PriceFacilityUiModel].
     *
     * All price segments after the first one are stored in the additionalPriceInformationList.
     *
     * @return PriceFacilityUiModel containing price segments data, or null for pay parking without display price
     * @throws IllegalArgumentException if displayPrice is null for any other facility
     */
    fun mapToPriceFacilityUiModel(): PriceFacilityUiModel? {
        // Branch order matters: pay parking without a price yields null before the general check,
        // and any facility with a price gets a model. A facility that is not pay parking and has
        // no price reaches the throw.
        return when {
            toParkingType().isParkingPay && _displayPrice == null -> {
                null
            }

            _displayPrice != null -> {
                // With 3 segments, segmentsWithoutFirst holds segments 1 and 2 as a subList view
                // of the DTO's list. With 1 or 0 segments the flag is false and the list is empty.
                val skipFirstPriceSegment = displayPrice.priceSegments.size > 1

                PriceFacilityUiModel(
                    minimumDuration = displayPrice.minimumDuration,
                    maximumDuration = displayPrice.maximumDuration,
                    maximumDayPrice = toFraction(displayPrice.maximumDayPrice),
                    viableIncrement = displayPrice.viableIncrement,
                    priceForFirstSegment = toFraction(displayPrice.priceForFirstSegment),
                    moreThanOneSegment = skipFirstPriceSegment,
                    segmentsWithoutFirst = if (skipFirstPriceSegment)
                        displayPrice.priceSegments.subList(1, displayPrice.priceSegments.size)
                    else emptyList(),
                    shortStayParkingStation = displayPrice.isShortStayParkingStation(),
                    selectableIncrement = displayPrice.selectableIncrement,
                )
            }

            else -> {
                throw IllegalArgumentException("Required value was null.")
            }
        }

    }

    /**
     * Compares all eleven constructor properties, including the private _displayPrice. hashCode
     * combines the same set, so equal objects hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkingFacilityDTO) return false

        if (parkingFacilityId != other.parkingFacilityId) return false
        if (parkingFacilityName != other.parkingFacilityName) return false
        if (parkingFacilityTown != other.parkingFacilityTown) return false
        if (locationInformation != other.locationInformation) return false
        if (postCode != other.postCode) return false
        if (zoneNumber != other.zoneNumber) return false
        if (_displayPrice != other._displayPrice) return false
        if (operationTime != other.operationTime) return false
        if (parkingFacilityType != other.parkingFacilityType) return false
        if (parkingFacilityOperator != other.parkingFacilityOperator) return false
        if (isDeactivated != other.isDeactivated) return false

        return true
    }

    /**
     * Null fields add 0 and isDeactivated adds 1 or 0. parkingFacilityOperator is a var, so
     * reassigning it changes the hash.
     */
    override fun hashCode(): Int {
        var result = parkingFacilityId.hashCode()
        result = 31 * result + parkingFacilityName.hashCode()
        result = 31 * result + parkingFacilityTown.hashCode()
        result = 31 * result + locationInformation.hashCode()
        result = 31 * result + postCode.hashCode()
        result = 31 * result + (zoneNumber?.hashCode() ?: 0)
        result = 31 * result + (_displayPrice?.hashCode() ?: 0)
        result = 31 * result + (operationTime?.hashCode() ?: 0)
        result = 31 * result + parkingFacilityType.hashCode()
        result = 31 * result + (parkingFacilityOperator?.hashCode() ?: 0)
        result = 31 * result + (if (isDeactivated) 1 else 0)
        return result
    }

    companion object {
        /**
         * Fallbacks in minutes, used by mapToFacilityUiModel when no display price was sent.
         */
        private const val DEFAULT_MINIMUM_DURATION_IN_MINUTES = 5
        private const val DEFAULT_SELECTABLE_INCREMENT_IN_MINUTES = 5

        /**
         * Without a display price, both prices are toFraction of null, and increment and minimum
         * duration take the defaults of 5.
         */
        fun ParkingFacilityDTO.mapToFacilityUiModel(): FacilityUiModel =
            FacilityUiModel(
                uuid = parkingFacilityId.toString(),
                name = parkingFacilityName,
                latitude = latitude,
                longitude = longitude,
                pricePerDay = toFraction(_displayPrice?.maximumDayPrice),
                pricePerHour = toFraction(_displayPrice?.priceForFirstSegment),
                postCode = postCode,
                parkingFacilityType = parkingFacilityType,
                zoneNumber = zoneNumber,
                parkingFacilityName = parkingFacilityName,
                locationName = parkingFacilityTown,
                parkingFacilityOperator = parkingFacilityOperator,
                selectableIncrement = _displayPrice?.selectableIncrement ?: DEFAULT_SELECTABLE_INCREMENT_IN_MINUTES,
                minimumDuration = _displayPrice?.minimumDuration ?: DEFAULT_MINIMUM_DURATION_IN_MINUTES,
            )

        /**
         * Each group's list is sorted by distance, then zone number, then name. Null distances and
         * null zone numbers sort first under compareBy. Groups are then ordered by their first
         * member's distance, which is the smallest, then by key. first() always finds an element
         * because groupBy creates no empty groups.
         */
        fun List<ParkingFacilityDTO>.mapToParkingFacilityGroupList(
            userLocation: Location,
            query: String,
        ): List<ParkingFacilityGroup> {

            // First filter by query: a facility is found if its name, or its zone number (pay parking)
            // or post code, contains the query, ignoring case:
            val filteredFacilities = mapNotNull { facility ->
                val name = when (SearchMode.fromQuery(query)) {
                    SearchMode.NAME -> facility.parkingFacilityName
                    // For a pay facility with a non-empty zone number, the query is matched
                    // against the zone number and not the post code. For example, zone "101" and
                    // post code "3000" do not match "30".
                    SearchMode.POST_CODE -> facility.zoneNumber.takeUnless { it.isNullOrEmpty() || !facility.toParkingType().isParkingPay } ?: facility.postCode
                }
                // Case-insensitive substring match. An empty query keeps every facility, because
                // any string contains "".
                if (name.lowercase().contains(query.lowercase())) facility else null
            }

            // Then group facilities by post code and town, leaving out empty parts:
            val groupedFacilities = filteredFacilities
                .groupBy { facility ->
                    listOfNotNull(
                        facility.postCode.takeIf { it.isNotEmpty() },
                        facility.parkingFacilityTown.takeIf { it.isNotEmpty() },
                    ).joinToString(" ")
                }

            // In each group sort facilities by distance to user (nearest -> farthest), then by zone number and name:
            val sortedFacilities = groupedFacilities
                .mapValues { (_, facilities) ->
                    facilities.sortedWith(
                        compareBy({ it.distanceFrom(userLocation) },
                            { it.zoneNumber },
                            { it.parkingFacilityName })
                    ).map { facility ->
                        ParkingFacilityWithDistance(
                            parkingFacilityDTO = facility,
                            distanceToInMeters = facility.distanceFrom(userLocation)
                        )
                    }
                }

            // Finally sort groups by distance (nearest -> farthest) of the nearest facility in each group and then by locationDisplayName:
            return sortedFacilities.map { (locationDisplayName, facilities) ->
                ParkingFacilityGroup(locationDisplayName, facilities)
            }.sortedWith(
                compareBy(
                    { groups -> groups.parkingFacilitiesWithDistance.first().distanceToInMeters },
                    { (name, _) -> name }
                )
            )
        }

        /**
         * Result is in meters from Location.distanceTo, measured from the user location to the
         * facility's marker coordinates.
         */
        fun ParkingFacilityDTO.distanceFrom(location: Location): Float? {
            // No distance can be given for a virtual location
            if (with(LocationProvider) { location.isVirtualLocation() }) {
                return null
            }

            // The created location only carries the facility's coordinates, which overwrite its
            // own values below.
            val virtualLocation = LocationProvider.createVirtualLocation()

            virtualLocation.latitude = latitude
            virtualLocation.longitude = longitude
            return location.distanceTo(virtualLocation)
        }

        /**
         * Converts a [ParkingFacilityDTO] to a [SearchResultUiModel], with the distance to the given user location.
         *
         * @param userLocation User location, a virtual location if not given.
         * @return SearchResultUiModel representation of the parking facility
         */
        fun ParkingFacilityDTO.toSearchResultUiModelWithUserLocation(
            userLocation: Location = LocationProvider.createVirtualLocation()
        ): SearchResultUiModel {

            // With the default virtual location, distanceToInMeters is null. A null zone number
            // becomes an empty string.
            return SearchResultUiModel(
                uuid = parkingFacilityId.toString(),
                postCode = postCode,
                name = parkingFacilityName,
                parkingFacilityTypes = listOf(parkingFacilityType),
                distanceToInMeters = distanceFrom(userLocation),
                zoneNumber = zoneNumber.orEmpty(),
                locationName = parkingFacilityTown,
                parkingFacilityOperator = parkingFacilityOperator,
            )
        }
    }
}
