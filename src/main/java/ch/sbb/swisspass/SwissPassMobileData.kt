package ch.sbb.swisspass

import com.google.gson.annotations.SerializedName

/**
 * Customer data contained in a [SwissPassMobileSecurityElement].
 *
 * @param lastname Customer's lastname.
 * @param firstname Customer's firstname.
 * @param birthday Customer's birthday.
 * @param gender Customer's gender.
 * @param baseCardNumber Customer's base card number.
 * @param customerNumber Customer's customer number.
 */
data class SwissPassMobileData(
    @SerializedName("lastname") val lastname: String,
    @SerializedName("firstname") val firstname: String,
    @SerializedName("birthday") val birthday: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("baseCardNumber") val baseCardNumber: String,
    @SerializedName("customerNumber") val customerNumber: String,
)
