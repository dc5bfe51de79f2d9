/*
 * Holds one parking facility search result and filters and ranks lists of them against a typed
 * query. filter picks the compared field from the query's first character and keeps items whose
 * field contains the query, ignoring case. An empty query keeps every item in distance order; any
 * other query goes to rankResults, which puts exact matches first, then prefix matches, then the
 * rest, each group sorted by distance. equals, hashCode and toString are written by hand over all
 * ten constructor properties. writeToParcel and Creator must write and read those same properties
 * in the same order.
 */
package ch.sbb.prail2.client.android.ui.search

import android.os.Parcel
import android.os.Parcelable
import ch.sbb.prail2.client.android.data.model.FacilityListItem
import ch.sbb.prail2.client.android.data.model.isParkingPay

/**
 * onlyOneFacility defaults to true, and parkingFacilityType defaults to the first entry of
 * parkingFacilityTypes, or an empty string when that list is empty.
 */
class SearchResultUiModel(
    val uuid: String,
    override val postCode: String,
    override val name: String,
    val parkingFacilityTypes: List<String>,
    override val zoneNumber: String? = null, //for parking pay requests
    override val distanceToInMeters: Float? = null,
    val onlyOneFacility: Boolean = true,
    override val locationName: String?,
    val parkingFacilityOperator: String?,
    override val parkingFacilityType: String = parkingFacilityTypes.firstOrNull().orEmpty()
) : FacilityListItem(), Parcelable, BaseSearchAdapter.SearchResultItem {

    @Suppress("ComplexMethod")
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultUiModel> = Creator()

        /**
         * In NAME mode the name is compared. In POST_CODE mode a parking-pay item with a zone
         * number is compared on that number, and every other item on its post code.
         */
        private fun searchedFieldSelector(searchMode: SearchMode): (SearchResultUiModel) -> String {
            return { searchResultItem ->
                when (searchMode) {
                    SearchMode.NAME -> searchResultItem.name
                    SearchMode.POST_CODE -> {
                        if (searchResultItem.toParkingType().isParkingPay && searchResultItem.zoneNumber != null) searchResultItem.zoneNumber
                        else searchResultItem.postCode
                    }
                }
            }
        }

        /**
         * compareBy on a nullable Float puts items without a distance first. The sort is stable,
         * so items at equal distance keep their input order.
         */
        private fun List<SearchResultUiModel>.sortByDistance(): List<SearchResultUiModel> {
            return sortedWith(compareBy { it.distanceToInMeters })
        }

        fun List<SearchResultUiModel>.filter(searchQuery: String): List<SearchResultUiModel> {
            val searchMode = SearchMode.fromQuery(searchQuery)
            // The plain lambda is assignable to this receiver function type, so it can be called
            // as it.searchedFieldSelector() and passed on to rankResults unchanged.
            val searchedFieldSelector: SearchResultUiModel.() -> String = searchedFieldSelector(searchMode)
            // Both sides are lowercased, so this containment test ignores case. An empty query is
            // contained in every field, so nothing is dropped.
            return this.filter { it.searchedFieldSelector().lowercase().contains(searchQuery.lowercase()) }
                .let {
                    // An empty query always comes from NAME mode, because fromQuery sees no first
                    // digit; every item passes the filter and is only ordered by distance.
                    if (searchQuery.isEmpty()) {
                        //do not weight
                        it.sortByDistance()
                    } else {
                        rankResults(it, searchQuery, searchedFieldSelector)
                    }
                }
        }

        /**
         * Unlike filter, these comparisons are case-sensitive. For example, query "bern" against
         * the name "Bern" is neither equal nor a prefix match, so that item lands in the last
         * group even though it passed filter.
         */
        fun rankResults(
            searchResultItems: List<SearchResultUiModel>,
            query: String,
            getSearchedFieldValue: SearchResultUiModel.() -> String
        ): List<SearchResultUiModel> {
            val exactMatches = mutableListOf<SearchResultUiModel>()
            val matchesAtBeginning = mutableListOf<SearchResultUiModel>()
            val matches = mutableListOf<SearchResultUiModel>()

            searchResultItems.forEach { searchResultRow ->
                val searchedFieldValue = searchResultRow.getSearchedFieldValue()
                // The when picks which bucket list receives the row, and add is called on the
                // chosen list.
                when {
                    searchedFieldValue == query -> exactMatches
                    searchedFieldValue.startsWith(query) -> matchesAtBeginning
                    else -> matches
                }.add(searchResultRow)
            }

            // Each bucket is sorted by distance into its own mutable copy. reduce then appends the
            // second and third copies onto the first, so the result keeps the order exact, prefix,
            // other. The list always has three elements, so reduce never meets an empty list.
            return listOf(exactMatches, matchesAtBeginning, matches)
                .map { it.sortByDistance().toMutableList() }
                .reduce { sortedList, listToAdd -> sortedList.also { it.addAll(listToAdd) } }
        }
    }

    @Suppress("ReturnCount")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultUiModel) return false

        if (uuid != other.uuid) return false
        if (postCode != other.postCode) return false
        if (name != other.name) return false
        if (parkingFacilityTypes != other.parkingFacilityTypes) return false
        if (zoneNumber != other.zoneNumber) return false
        if (distanceToInMeters != other.distanceToInMeters) return false
        if (onlyOneFacility != other.onlyOneFacility) return false
        if (locationName != other.locationName) return false
        if (parkingFacilityOperator != other.parkingFacilityOperator) return false
        if (parkingFacilityType != other.parkingFacilityType) return false

        return true
    }

    /**
     * Uses the same ten properties as equals, combined with the usual 31 multiplier; a null
     * property contributes 0.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + postCode.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + parkingFacilityTypes.hashCode()
        result = 31 * result + (zoneNumber?.hashCode() ?: 0)
        result = 31 * result + (distanceToInMeters?.hashCode() ?: 0)
        result = 31 * result + (if (onlyOneFacility) 1 else 0)
        result = 31 * result + (locationName?.hashCode() ?: 0)
        result = 31 * result + (parkingFacilityOperator?.hashCode() ?: 0)
        result = 31 * result + parkingFacilityType.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchResultUiModel(uuid=$uuid, postCode=$postCode, name=$name, parkingFacilityTypes=$parkingFacilityTypes, zoneNumber=$zoneNumber, distanceToInMeters=$distanceToInMeters, onlyOneFacility=$onlyOneFacility, locationName=$locationName, parkingFacilityOperator=$parkingFacilityOperator, parkingFacilityType=$parkingFacilityType)"
    }

    /**
     * The write order here is the read order in Creator.createFromParcel; changing one without the
     * other shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(postCode)
        out.writeString(name)
        out.writeStringList(parkingFacilityTypes)
        out.writeString(zoneNumber)
        // Parcel has no nullable float, so a 0/1 flag int is written first and the float follows
        // only when the flag is 1.
        if (distanceToInMeters == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeFloat(distanceToInMeters)
        }
        // Booleans travel as 1 for true and 0 for false.
        out.writeInt(if (onlyOneFacility) 1 else 0)
        out.writeString(locationName)
        out.writeString(parkingFacilityOperator)
        out.writeString(parkingFacilityType)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SearchResultUiModel> {
        override fun createFromParcel(parcel: Parcel): SearchResultUiModel {
            // Arguments are evaluated left to right, matching the write order. The non-null
            // assertions throw NullPointerException if uuid, postCode, name, the type list or
            // parkingFacilityType come back null.
            return SearchResultUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        /**
         * Returns an empty array of the requested size, as Parcelable.Creator requires for arrays.
         */
        override fun newArray(size: Int): Array<SearchResultUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
