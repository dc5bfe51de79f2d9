/*
 * Holds a virtual card id that Gson maps from the virtualCardId JSON field. Two instances are
 * equal exactly when their ids are equal, and two null ids count as equal.
 */
package ch.sbb.swisspass

import com.google.gson.annotations.SerializedName

class SwissPassMobileVirtualCardId(
    @SerializedName("virtualCardId") val virtualCardId: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwissPassMobileVirtualCardId) return false
        if (virtualCardId != other.virtualCardId) return false
        return true
    }

    override fun hashCode(): Int {
        return virtualCardId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SwissPassMobileVirtualCardId(id=$virtualCardId)"
    }
}
