/*
 * Builds display labels and logos for a facility list entry. The format depends on the parking
 * type. Parking-pay entries are labelled by post code, location and zone. Other entries are
 * labelled by post code and name.
 */
package ch.sbb.prail2.client.android.data.model

import android.content.Context
import ch.sbb.prail2.R

abstract class FacilityListItem : ParkingTypeHolder {

    abstract val name: String
    abstract val postCode: String
    abstract val locationName: String?
    abstract val zoneNumber: String?

    fun getDisplayName(context: Context) = if (toParkingType().isParkingPay) {
        val zoneDescription = if (!zoneNumber.isNullOrEmpty()) {
            "${context.getString(R.string.parkingFacility_zone)} $zoneNumber"
        } else ""
        if (!locationName.isNullOrEmpty()) {
            "$postCode $locationName" + if (zoneDescription.isNotEmpty()) ", $zoneDescription" else ""
        } else if (zoneDescription.isNotEmpty()) {
            "$postCode, $zoneDescription"
        } else postCode
    } else {
        "$postCode $name"
    }

    /**
     * trimEnd drops the trailing space when locationName is null or empty, leaving just the post
     * code.
     */
    fun getHeaderLocationName() = if (toParkingType().isParkingPay) "$postCode ${locationName.orEmpty()}".trimEnd() else "$postCode $name"

    fun getLogo(context: Context, useDefault: Boolean = true) = toParkingType().resolveLogo(context, useDefault)
}
