/*
 * Holds a start value and a price as two ints and makes them Parcelable by writing them to a
 * parcel and reading them back in the same order.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import android.os.Parcel
import android.os.Parcelable

data class PriceSegmentDTO(val startingFrom: Int, val price: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceSegmentDTO> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(startingFrom)
        out.writeInt(price)
    }

    class Creator : Parcelable.Creator<PriceSegmentDTO> {
        override fun createFromParcel(parcel: Parcel): PriceSegmentDTO {
            // Values must be read back in the order writeToParcel wrote them, startingFrom first
            // and then price, or the two ints swap.
            val startingFrom: Int = parcel.readInt()
            val price: Int = parcel.readInt()
            return PriceSegmentDTO(startingFrom, price)
        }

        override fun newArray(size: Int): Array<PriceSegmentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
