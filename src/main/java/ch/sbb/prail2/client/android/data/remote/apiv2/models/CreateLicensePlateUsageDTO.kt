package ch.sbb.prail2.client.android.data.remote.apiv2.models

import java.time.ZonedDateTime

/**
 * Create usage of a license plate.
 */
data class CreateLicensePlateUsageDTO(

    /**
     * The expiration date of the license plate usage
     */
    val licensePlateUsageValidTo: ZonedDateTime? = null,

    val licensePlate: CreateLicensePlateDTO,
) {

    /**
     * Only visiblePrint is required. Issuer country, administrative unit and car name default to
     * null, so a plate can be sent with just its printed text.
     */
    data class CreateLicensePlateDTO(

        /**
         * Country code of the issuer.
         */
        val countryCode: String? = null,

        /**
         * Administrative unit (first level) of the issuer.
         */
        val administrativeUnitLevel1: String? = null,

        /**
         * String printed inside the plate.
         */
        val visiblePrint: String,

        /**
         * Name of the car.
         */
        val carName: String? = null,
    )
}
