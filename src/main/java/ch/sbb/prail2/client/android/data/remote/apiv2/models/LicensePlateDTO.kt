/*
 * Converts between the API's LicensePlateDTO and the LicencePlate model. The extension functions
 * are also exposed as static methods through @JvmStatic. isDefault is not carried across in either
 * direction.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import ch.sbb.prail2.client.android.data.remote.model.LicencePlate
import java.util.UUID

data class LicensePlateDTO(
    val licensePlateId: UUID? = null,
    val number: String,
    val isDefault: Boolean? = null,
) {
    companion object {
        @JvmStatic
        fun List<LicensePlateDTO>.mapListToListOfLicencePlateJson(): List<LicencePlate> {
            return map { it.mapToLicencePlateJson() }
        }

        @JvmStatic
        fun LicensePlateDTO.mapToLicencePlateJson(): LicencePlate {
            val builder = LicencePlate.builder()
            builder.setNumber(number)
            // A null licensePlateId becomes the string "null" here, because Kotlin's toString on
            // null yields that.
            builder.setId(licensePlateId.toString())
            return builder.build()
        }

        @JvmStatic
        fun LicencePlate.mapToLicensePlateDTO(): LicensePlateDTO {
            return LicensePlateDTO(
                licensePlateId = id?.let { UUID.fromString(it) },
                number = number
            )
        }
    }
}
