package ch.sbb.swisspass

import com.google.gson.annotations.SerializedName

/**
 * This is SwissPassMobileImage class for image data of SwissPassMobileSecurityElement.
 *
 */
data class SwissPassMobileImage(
    @SerializedName("photoId")
    val photoId: String? = null,
    @SerializedName("photoData")
    val photoData: String? = null,
)
