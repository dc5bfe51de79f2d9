/*
 * Carries the duration limits, prices, increments and remaining price segments for a booking
 * screen, and makes them Parcelable by hand. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order and encoding. Nullable floats are stored as a
 * presence int followed by the value, booleans as 0 or 1 ints, and the segment list as a count
 * followed by each segment's own parcel data.
 */
package ch.sbb.prail2.client.android.ui.booking

import android.os.Parcel
import android.os.Parcelable
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PriceSegmentDTO

data class PriceFacilityUiModel(
    val minimumDuration: Int,
    val maximumDuration: Int,
    val maximumDayPrice: Float?,
    val viableIncrement: Int,
    val priceForFirstSegment: Float?,
    val moreThanOneSegment: Boolean,
    val segmentsWithoutFirst: List<PriceSegmentDTO>,
    val shortStayParkingStation: Boolean,
    val selectableIncrement: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minimumDuration)
        dest.writeInt(maximumDuration)
        // Flag 0 means null and no float follows; flag 1 means a float follows. For example, 12.5
        // is written as 1 then 12.5, while null is written as 0 alone.
        if (maximumDayPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(maximumDayPrice)
        }
        dest.writeInt(viableIncrement)
        if (priceForFirstSegment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(priceForFirstSegment)
        }
        dest.writeInt(if (moreThanOneSegment) 1 else 0)
        // The size is written first so the reader knows how many PriceSegmentDTO entries to read
        // back. Each entry writes itself with the same flags.
        dest.writeInt(segmentsWithoutFirst.size)
        segmentsWithoutFirst.forEach { entry ->
            entry.writeToParcel(dest, flags)
        }
        dest.writeInt(if (shortStayParkingStation) 1 else 0)
        dest.writeInt(selectableIncrement)
    }

    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR because Android looks up a static field of that name
     * to rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<PriceFacilityUiModel> {

        override fun createFromParcel(parcel: Parcel): PriceFacilityUiModel {
            val minimumDuration = parcel.readInt()
            val maximumDuration = parcel.readInt()
            // Any non-zero flag is read as "value present", which matches the writer's 1.
            val maximumDayPrice = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readFloat()
            }
            val viableIncrement = parcel.readInt()
            val priceForFirstSegment = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readFloat()
            }
            // Any non-zero int is read as true.
            val moreThanOneSegment = (parcel.readInt() != 0)
            val segmentsWithoutFirst = mutableListOf<PriceSegmentDTO>()
            val segmentsWithoutFirstSize = parcel.readInt()
            // A count of 2 reads two segments in a row, and a count of 0 leaves the list empty.
            for (i in 0 until segmentsWithoutFirstSize) {
                segmentsWithoutFirst.add(PriceSegmentDTO.CREATOR.createFromParcel(parcel))
            }
            val shortStayParkingStation = (parcel.readInt() != 0)
            val selectableIncrement = parcel.readInt()
            return PriceFacilityUiModel(minimumDuration,
                                        maximumDuration,
                                        maximumDayPrice,
                                        viableIncrement,
                                        priceForFirstSegment,
                                        moreThanOneSegment,
                                        segmentsWithoutFirst,
                                        shortStayParkingStation,
                                        selectableIncrement)
        }

        /**
         * The array holds only nulls at first; callers fill it in afterwards.
         */
        override fun newArray(size: Int): Array<PriceFacilityUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
