/*
 * Carries one facility's display data and flattens it to and from an Android Parcel so it can be
 * passed between components. writeToParcel and FacilityUiModelCreator.createFromParcel walk the
 * fields in the same order, and CREATOR exposes that creator where Android looks for it. Each
 * nullable price is written as a presence flag followed by the value. equals, hashCode and
 * toString each cover all fourteen constructor fields, so two instances with the same data compare
 * equal and hash alike.
 */
package ch.sbb.prail2.client.android.ui.main

import android.os.Parcel
import android.os.Parcelable
import ch.sbb.prail2.client.android.data.model.FacilityListItem

/**
 * Implements Parcelable by hand, so any added or reordered constructor field must be changed in
 * writeToParcel, createFromParcel, equals, hashCode and toString together.
 */
class FacilityUiModel(
        val uuid: String,
        override val name: String,
        val latitude: Double,
        val longitude: Double,
        override val postCode: String,
        val pricePerDay: Float?,
        val pricePerHour: Float?,
        override val parkingFacilityType: String,
        override val zoneNumber: String?,
        val parkingFacilityName: String,
        override val locationName: String?,
        val parkingFacilityOperator: String?,
        val selectableIncrement: Int,
        val minimumDuration: Int,
) : FacilityListItem(), Parcelable {

    /**
     * Contents of the [Parcelable]
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write our content to a [Parcel]
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order here is the wire format: createFromParcel reads the values back in
        // exactly this sequence, so swapping two writes silently shifts every later field.
        out.writeString(uuid)
        out.writeString(name)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeString(postCode)

        // A Float cannot be written as null, so a flag comes first. For example, pricePerDay 2.5
        // writes 1 then 2.5f, while null writes only 0 and no float.
        if (pricePerDay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(pricePerDay)
        }

        if (pricePerHour == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(pricePerHour)
        }

        out.writeString(parkingFacilityType)
        // zoneNumber, locationName and parkingFacilityOperator may be null here, and the reader
        // takes them back without a null assertion.
        out.writeString(zoneNumber)
        out.writeString(parkingFacilityName)
        out.writeString(locationName)
        out.writeString(parkingFacilityOperator)
        out.writeInt(selectableIncrement)
        out.writeInt(minimumDuration)
    }

    /**
     * Custom [Parcelable.Creator]
     */
    class FacilityUiModelCreator : Parcelable.Creator<FacilityUiModel> {
        override fun createFromParcel(parcel: Parcel): FacilityUiModel {
            // Arguments are evaluated left to right, which keeps the reads in write order and lets
            // each price flag be read before its float. The non-null fields use !!, so a null in
            // one of those slots throws NullPointerException.
            return FacilityUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FacilityUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FacilityUiModel) return false

        if (uuid != other.uuid) return false
        if (name != other.name) return false
        // compareTo on Double orders values totally, so NaN equals NaN and 0.0 differs from -0.0.
        // This matches Double.hashCode, keeping equal objects' hashes equal.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (postCode != other.postCode) return false
        if (pricePerDay != other.pricePerDay) return false
        if (pricePerHour != other.pricePerHour) return false
        if (parkingFacilityType != other.parkingFacilityType) return false
        if (zoneNumber != other.zoneNumber) return false
        if (parkingFacilityName != other.parkingFacilityName) return false
        if (locationName != other.locationName) return false
        if (parkingFacilityOperator != other.parkingFacilityOperator) return false
        if (selectableIncrement != other.selectableIncrement) return false
        if (minimumDuration != other.minimumDuration) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals with a 31 multiplier, and each null field adds 0, so
        // equal models always produce equal hashes.
        var result = uuid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + postCode.hashCode()
        result = 31 * result + (pricePerDay?.hashCode() ?: 0)
        result = 31 * result + (pricePerHour?.hashCode() ?: 0)
        result = 31 * result + parkingFacilityType.hashCode()
        result = 31 * result + (zoneNumber?.hashCode() ?: 0)
        result = 31 * result + parkingFacilityName.hashCode()
        result = 31 * result + (locationName?.hashCode() ?: 0)
        result = 31 * result + (parkingFacilityOperator?.hashCode() ?: 0)
        result = 31 * result + selectableIncrement
        result = 31 * result + minimumDuration
        return result
    }

    override fun toString(): String {
        return "FacilityUiModel(uuid=$uuid, name=$name, latitude=$latitude, longitude=$longitude, postCode=$postCode, pricePerDay=$pricePerDay, pricePerHour=$pricePerHour, parkingFacilityType=$parkingFacilityType, zoneNumber=$zoneNumber, parkingFacilityName=$parkingFacilityName, locationName=$locationName, parkingFacilityOperator=$parkingFacilityOperator, selectableIncrement=$selectableIncrement, minimumDuration=$minimumDuration)"
    }

    companion object {
        /**
         * Used to regenerate the [FacilityUiModel].
         *
         *
         * This will be used to recreate the [Parcelable] passed between
         * various Android components. It is required that this object be defined
         * exactly with the name CREATOR, since Android uses reflection to find
         * it at runtime.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FacilityUiModel> = FacilityUiModelCreator()
    }
}
