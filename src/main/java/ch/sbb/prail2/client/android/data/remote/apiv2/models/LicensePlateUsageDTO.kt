/*
 * Models a license plate usage from the remote API and maps it to LicensePlateUsageJson. The list
 * mapper runs the single mapper on each element in order, so an empty list yields an empty list.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson
import java.time.ZonedDateTime

data class LicensePlateUsageDTO(
    val licensePlateUsageToken: String,
    val licensePlateUsageValidTo: ZonedDateTime? = null,
    val licensePlate: LicensePlateDTO? = null
) {
    /**
     * Nested plate details; every field except the id is optional and defaults to null.
     */
    data class LicensePlateDTO(
        val licensePlateId: String,
        val countryCode: String? = null,
        val administrativeUnitLevel1: String? = null,
        val visiblePrint: String? = null,
        val carName: String? = null,
        val anonymised: Boolean? = null
    )

    companion object{
        @JvmStatic
        fun List<LicensePlateUsageDTO>.mapListToListOfLicensePlateJson(): List<LicensePlateUsageJson> {
            val licensePlateUsageJsonList: ArrayList<LicensePlateUsageJson> = ArrayList<LicensePlateUsageJson>()
            for (licensePlateUsage in this) {
                licensePlateUsageJsonList.add(licensePlateUsage.mapToLicensePlateJson())
            }
            return licensePlateUsageJsonList
        }

        /**
         * Only the token and the visible print carry over; a null plate or a null print becomes an
         * empty string.
         */
        @JvmStatic
        fun LicensePlateUsageDTO.mapToLicensePlateJson(): LicensePlateUsageJson = LicensePlateUsageJson.builder()
            .setVisiblePrint(licensePlate?.visiblePrint ?: "")
            .setUsageToken(licensePlateUsageToken)
            .build()

    }

}
