/*
 * Holds pricing limits and price segments for display; EMPTY gives all-zero values with no
 * segments.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import java.util.concurrent.TimeUnit

data class DisplayPriceDTO(
    val minimumDuration: Int,
    val maximumDuration: Int,
    val currency: String,
    val maximumDayPrice: Int,
    val selectableIncrement: Int,
    val viableIncrement: Int,
    val priceSegments: List<PriceSegmentDTO> = emptyList()
) {
    companion object {
        val EMPTY = DisplayPriceDTO(0, 0, "", 0, 0, 0)
    }

    /**
     * Zero when there are no segments.
     */
    val priceForFirstSegment: Int
        get() = priceSegments.firstOrNull()?.price ?: 0

    /**
     * Example: increment 15, maximum 120, day price 0 gives true; a 60-minute increment gives
     * false.
     */
    fun isShortStayParkingStation(): Boolean =
        viableIncrement != TimeUnit.HOURS.toMinutes(1).toInt() && maximumDuration != 0 && maximumDayPrice == 0

}
