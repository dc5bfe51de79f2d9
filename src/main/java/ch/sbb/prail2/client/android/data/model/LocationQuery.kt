/*
 * Describes a location search as either no query or a postcode string.
 */
package ch.sbb.prail2.client.android.data.model

sealed class LocationQuery {
    object Empty : LocationQuery()
    data class PostCode(val postCode: String) : LocationQuery()
}
