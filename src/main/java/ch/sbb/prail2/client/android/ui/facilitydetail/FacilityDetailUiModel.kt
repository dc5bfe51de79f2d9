/*
 * Turns a parking facility DTO and its details DTO into one UI model for the facility detail
 * screen, and lets that model and its two nested types pass through an Android Parcel with
 * hand-written serialization. The companion's create is the entry point that copies and flattens
 * fields from both DTOs. The nested availability type turns opening days and hours into
 * newline-separated text using Android string resources. Each writeToParcel and its matching
 * creator must handle fields in exactly the same order. Each nullable value is preceded by an int
 * flag, 0 for null and 1 for present.
 */
package ch.sbb.prail2.client.android.ui.facilitydetail

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.ParkingTypeHolder
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PriceSegmentDTO
import java.time.DayOfWeek
import java.time.DayOfWeek.FRIDAY
import java.time.DayOfWeek.MONDAY
import java.time.DayOfWeek.SATURDAY
import java.time.DayOfWeek.SUNDAY
import java.time.DayOfWeek.THURSDAY
import java.time.DayOfWeek.TUESDAY
import java.time.DayOfWeek.WEDNESDAY

/**
 * Only uuid and the two Rappen prices are private, so outside code reads pricing through
 * minimalDuration, maximumDayPrice, viableIncrement, maximumDuration and priceSegments. Adding a
 * constructor parameter means updating writeToParcel and FacilityDetailUiModelCreator in the same
 * position.
 */
data class FacilityDetailUiModel(
    private val uuid: String,
    val name: String,
    val latitude: String,
    val longitude: String,
    val postCode: String,
    val street: String,
    val city: String,
    private val pricePerHourInRappen: Int?,
    private val pricePerDayInRappen: Int?,
    val capacityTotal: Int,
    val capacityDisabledParking: Int,
    val capacityReservable: Int,
    val capacityEChargingStation: Int,
    val eChargingStationOperator: EChargingStationOperator?,
    val additionalInformationForCustomers: String?,
    val detailsFacilityAvailability: FacilityDetailsAvailability,
    val minimalDuration: Int?,
    val maximumDayPrice: Int?,
    val viableIncrement: Int?,
    val maximumDuration: Int?,
    val priceSegments: List<PriceSegmentDTO>?,
    @JvmField val isShortStayParkingStation: Boolean,
    override val parkingFacilityType: String
) : Parcelable, ParkingTypeHolder {

    companion object {
        // Static CREATOR field required by the Parcelable contract
        @JvmField
        val CREATOR: Parcelable.Creator<FacilityDetailUiModel> = FacilityDetailUiModelCreator()

        /**
         * Latitude is taken from the marker's y and longitude from its x, both as strings. A
         * missing street becomes an empty string. pricePerHourInRappen comes from the first price
         * segment, or 0 when there are no segments, so create never leaves it null.
         * pricePerDayInRappen and maximumDayPrice both hold displayPrice.maximumDayPrice. A
         * missing operationTime gives an empty day list.
         */
        @JvmStatic
        fun create(
            parkingFacility: ParkingFacilityDTO,
            parkingFacilityDetails: ParkingFacilityDetailsDTO
        ): FacilityDetailUiModel {
            return FacilityDetailUiModel(
                uuid = parkingFacility.parkingFacilityId.toString(),
                name = parkingFacility.parkingFacilityName,
                latitude = parkingFacility.locationInformation.markerLocation.y.toString(),
                longitude = parkingFacility.locationInformation.markerLocation.x.toString(),
                street = parkingFacilityDetails.parkingFacilityAddress.street ?: "",
                postCode = parkingFacility.postCode,
                city = parkingFacilityDetails.parkingFacilityAddress.town,
                pricePerHourInRappen = parkingFacility.displayPrice.priceSegments.firstOrNull()?.price ?: 0,
                pricePerDayInRappen = parkingFacility.displayPrice.maximumDayPrice,
                capacityTotal = parkingFacilityDetails.capacity,
                capacityDisabledParking = parkingFacilityDetails.capacityDisabledParking,
                capacityReservable = parkingFacilityDetails.capacityReservable,
                capacityEChargingStation = parkingFacilityDetails.capacityEChargingStation,
                eChargingStationOperator =
                parkingFacilityDetails.eChargingStationOperator?.let {
                    // The DTO's operator is copied field by field, and a missing operator stays
                    // null.
                    EChargingStationOperator(
                        it.eChargingStationOperatorID,
                        it.eChargingStationOperatorName,
                        it.eChargingStationOperatorLink
                    )
                },
                additionalInformationForCustomers = parkingFacilityDetails.additionalInformationForCustomers,
                detailsFacilityAvailability = FacilityDetailsAvailability(
                    daysOfWeek = parkingFacility.operationTime?.daysOfWeek ?: listOf(),
                    start = parkingFacility.operationTime?.operatingFrom.toString(),
                    end = parkingFacility.operationTime?.operatingTo.toString()
                ),
                minimalDuration = parkingFacility.displayPrice.minimumDuration,
                maximumDayPrice = parkingFacility.displayPrice.maximumDayPrice,
                viableIncrement = parkingFacility.displayPrice.viableIncrement,
                maximumDuration = parkingFacility.displayPrice.maximumDuration,
                priceSegments = parkingFacility.displayPrice.priceSegments,
                isShortStayParkingStation = parkingFacility.isShortStayParkingStation,
                parkingFacilityType = parkingFacility.parkingFacilityType
            )
        }

        /**
         * This is a plain class rather than a data class, so equals, hashCode and toString below
         * are written by hand over the same three fields. When a field is added, all three and
         * both parcel methods must change.
         */
        class FacilityDetailsAvailability(
            private val daysOfWeek: List<DayOfWeek>,
            private val start: String,
            private val end: String
        ) : Parcelable {
            companion object {
                // Static CREATOR field required by the Parcelable contract
                @JvmField
                val CREATOR: Parcelable.Creator<FacilityDetailsAvailability> = FacilityDetailsAvailabilityCreator()
            }

            /**
             * Walks DayOfWeek.values() from Monday to Sunday and keeps only days contained in
             * daysOfWeek. The output therefore follows calendar order whatever the list order is,
             * and a duplicated day appears once. A newline follows every kept day except Sunday.
             * For example, [FRIDAY, MONDAY] gives "L(Mon)\nL(Fri)\n", with a trailing newline
             * because Friday is not Sunday. An empty list gives "". The 100 only sets the
             * builder's initial capacity.
             */
            private fun joinDayLabels(label: (DayOfWeek) -> String): String = StringBuilder(100).also { result ->
                DayOfWeek.values().forEach { day ->
                    if (day in daysOfWeek) {
                        result.append(label(day))
                        if (day != SUNDAY) {
                            result.append("\n")
                        }
                    }
                }
            }.toString()

            /**
             * The when covers every DayOfWeek constant, so it needs no else branch. Each open day
             * becomes its localized name on its own line.
             */
            fun formatDays(context: Context): String = joinDayLabels {
                when (it) {
                    MONDAY -> R.string.general_monday
                    TUESDAY -> R.string.general_tuesday
                    WEDNESDAY -> R.string.general_wednesday
                    THURSDAY -> R.string.general_thursday
                    FRIDAY -> R.string.general_friday
                    SATURDAY -> R.string.general_saturday
                    SUNDAY -> R.string.general_sunday
                }.let { res -> context.getString(res) }
            }

            /**
             * The same start–end text is repeated once per open day with the same line breaks as
             * formatDays, so the two strings line up row by row. For example, Monday and Saturday
             * give two identical span lines followed by a trailing newline.
             */
            fun formatTimeSpan(context: Context): String {
                val timeSpan = context.getString(R.string.general_timeSpan, start, end)
                return joinDayLabels { timeSpan }
            }

            class FacilityDetailsAvailabilityCreator : Parcelable.Creator<FacilityDetailsAvailability> {
                override fun createFromParcel(parcel: Parcel): FacilityDetailsAvailability {
                    // The count comes first because writeToParcel writes daysOfWeek.size before
                    // the day names.
                    val size = parcel.readInt()
                    return FacilityDetailsAvailability(
                        ArrayList<DayOfWeek>(size).apply {
                            repeat(size) {
                                // Days are written by enum name, so valueOf restores them. The !!
                                // assumes the parcel was produced by writeToParcel, which never
                                // writes a null name.
                                this.add(DayOfWeek.valueOf(parcel.readString()!!))
                            }
                        },
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<FacilityDetailsAvailability?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FacilityDetailsAvailability) return false

                if (daysOfWeek != other.daysOfWeek) return false
                if (start != other.start) return false
                if (end != other.end) return false

                return true
            }

            override fun hashCode(): Int {
                var result = daysOfWeek.hashCode()
                result = 31 * result + start.hashCode()
                result = 31 * result + end.hashCode()
                return result
            }

            override fun toString(): String {
                return "FacilityDetailsAvailability(daysOfWeek=$daysOfWeek, start=$start, end=$end)"
            }

            /**
             * Layout: day count, each day's enum name, start, then end.
             * FacilityDetailsAvailabilityCreator reads it in exactly this sequence.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(daysOfWeek.size)
                daysOfWeek.forEach { day ->
                    out.writeString(day.name)
                }
                out.writeString(start)
                out.writeString(end)
            }
        }
    }

    /**
     * Only the link is public. ID and name are kept solely so they survive parceling and take part
     * in the generated equals.
     */
    data class EChargingStationOperator(
        private val eChargingStationOperatorID: String,
        private val eChargingStationOperatorName: String,
        val eChargingStationOperatorLink: String
    ) : Parcelable {
        companion object {
            // Static CREATOR field required by the Parcelable contract
            @JvmField
            val CREATOR: Parcelable.Creator<EChargingStationOperator> = EChargingStationOperatorCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the three strings in declaration order. There is no null flag because all three
         * are non-null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(eChargingStationOperatorID)
            out.writeString(eChargingStationOperatorName)
            out.writeString(eChargingStationOperatorLink)
        }

        class EChargingStationOperatorCreator : Parcelable.Creator<EChargingStationOperator> {
            override fun createFromParcel(parcel: Parcel): EChargingStationOperator {
                // Arguments are evaluated left to right, so the reads come back as ID, name, link,
                // matching the write order.
                return EChargingStationOperator(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<EChargingStationOperator?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * True only when all five pricing fields are non-null. It is computed once at construction. As
     * a body property it is not part of the data class equals or copy, and it is not parceled;
     * instead it is recomputed when the creator rebuilds the object.
     */
    val isComplete = minimalDuration != null && maximumDayPrice != null && viableIncrement != null && maximumDuration != null && priceSegments != null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: seven strings, hourly and daily price, four capacities, operator, info text,
     * availability, four duration/price ints, price segments, short-stay flag, type.
     * FacilityDetailUiModelCreator reads positionally in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(name)
        out.writeString(latitude)
        out.writeString(longitude)
        out.writeString(postCode)
        out.writeString(street)
        out.writeString(city)
        // Nullable ints use a presence flag, 0 with no value or 1 followed by the value, so null
        // and 0 stay distinguishable.
        if (pricePerHourInRappen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pricePerHourInRappen)
        }
        if (pricePerDayInRappen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pricePerDayInRappen)
        }
        out.writeInt(capacityTotal)
        out.writeInt(capacityDisabledParking)
        out.writeInt(capacityReservable)
        out.writeInt(capacityEChargingStation)
        // The operator's three strings go inline after its flag instead of as a separate
        // parcelable entry, so the creator calls EChargingStationOperator.CREATOR directly.
        if (eChargingStationOperator == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            eChargingStationOperator.writeToParcel(out, flags)
        }
        // writeString accepts null, so this text has no flag. It is read back without !!.
        out.writeString(additionalInformationForCustomers)
        // The availability has no null flag because the field is non-null.
        detailsFacilityAvailability.writeToParcel(out, flags)
        if (minimalDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minimalDuration)
        }
        if (maximumDayPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maximumDayPrice)
        }
        if (viableIncrement == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(viableIncrement)
        }
        if (maximumDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maximumDuration)
        }
        // After the flag come the segment count and then each segment's own writeToParcel output.
        // The creator reads the count and then calls PriceSegmentDTO.CREATOR that many times.
        if (priceSegments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(priceSegments.size)
            priceSegments.forEach { segment ->
                segment.writeToParcel(out, flags)
            }
        }

        // The Boolean is stored as an int, 1 for true and 0 for false. Any non-zero value reads
        // back as true.
        out.writeInt(if (isShortStayParkingStation) 1 else 0)
        out.writeString(parkingFacilityType)
    }

    class FacilityDetailUiModelCreator : Parcelable.Creator<FacilityDetailUiModel> {
        override fun createFromParcel(parcel: Parcel): FacilityDetailUiModel {
            // Arguments are positional and are evaluated left to right, so each parcel read lands
            // in the constructor slot matching the write order. Each flag read decides whether a
            // value read follows. Reordering either side shifts every later field.
            return FacilityDetailUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().let { if (it == 0) null else EChargingStationOperator.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                FacilityDetailsAvailability.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else ArrayList<PriceSegmentDTO>().apply { repeat(parcel.readInt()) { add(PriceSegmentDTO.CREATOR.createFromParcel(parcel)) } } },
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        /**
         * Returns a null-filled array of the requested size, as the Parcelable.Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<FacilityDetailUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
