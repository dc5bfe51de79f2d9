/*
 * Carries an e-charging station operator's link, name and ID, all as non-null strings.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

data class EChargingStationOperatorDTO(
    val eChargingStationOperatorLink: String,
    val eChargingStationOperatorName: String,
    val eChargingStationOperatorID: String
)
