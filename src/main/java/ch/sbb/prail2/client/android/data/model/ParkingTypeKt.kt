/*
 * Maps type strings to ParkingType and adds boolean properties that each test for exactly one
 * ParkingType value.
 */
package ch.sbb.prail2.client.android.data.model

/**
 * Matching is case-sensitive, and any string that is not PARKING or PARKING_PAY, including
 * "IMMOBILIEN", yields PARK_AND_RAIL, so this never throws.
 */
fun String.toParkingType(): ParkingType {
    return when (this) {
        "PARK_AND_RAIL" -> ParkingType.PARK_AND_RAIL
        "PARKING" -> ParkingType.PARKING
        "PARKING_PAY" -> ParkingType.PARKING_PAY
        "IMMOBILIEN" -> ParkingType.PARK_AND_RAIL
        else -> ParkingType.PARK_AND_RAIL
    }
}

val ParkingType.isParking: Boolean
    get() {
        return when (this) {
            ParkingType.PARKING -> true
            else -> false
        }
    }

val ParkingType.isParkingPay: Boolean
    get() {
        return when (this) {
            ParkingType.PARKING_PAY -> true
            else -> false
        }

    }

val ParkingType.isParkAndRail: Boolean
    get() {
        return when (this) {
            ParkingType.PARK_AND_RAIL -> true
            else -> false
        }
    }
