/*
 * Gson model that maps two JSON keys to a string identifier and an integer date.
 */
package ch.sbb.swisspass

import com.google.gson.annotations.SerializedName

data class SwissPassMobileDataCard(
    @SerializedName("ausweisId") val sNumber: String,
    @SerializedName("ausstellungsDatum") val date: Int
)
