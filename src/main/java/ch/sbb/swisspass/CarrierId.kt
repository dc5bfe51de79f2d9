/*
 * Wraps a carrier identifier that Gson reads from the carrierId JSON field, with equality and
 * hashing based on that one field.
 */
package ch.sbb.swisspass

import com.google.gson.annotations.SerializedName

class CarrierId(
    @SerializedName("carrierId") val carrierId: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarrierId) return false
        if (carrierId != other.carrierId) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, consistent with equals treating two null ids as equal.
        return carrierId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CarrierId(id=$carrierId)"
    }
}
