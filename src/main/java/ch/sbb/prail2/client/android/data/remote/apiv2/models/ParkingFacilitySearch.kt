/*
 * Describes a parking facility search either by post code or by the longitude and latitude of an
 * Android Location.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import android.location.Location

sealed class ParkingFacilitySearch {
    data class PostCode(val postCode: String) : ParkingFacilitySearch()
    /**
     * The private constructor means instances come only from createFromLocation.
     */
    data class GeoLocation private constructor(val longitude: Double, val latitude: Double) : ParkingFacilitySearch() {
        companion object {
            fun createFromLocation(location: Location) = GeoLocation(longitude = location.longitude, latitude = location.latitude)
        }
    }
}
