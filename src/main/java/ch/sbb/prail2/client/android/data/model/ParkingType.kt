/*
 * Four facility kinds that logo lookup and string conversion map onto.
 */
package ch.sbb.prail2.client.android.data.model

enum class ParkingType {
    IMMOBILIEN, PARK_AND_RAIL, PARKING_PAY, PARKING
}
