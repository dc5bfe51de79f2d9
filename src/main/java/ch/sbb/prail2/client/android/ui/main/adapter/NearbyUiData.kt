/*
 * Turns a raw facility list into the rows the nearby adapter shows. Only park-and-rail, parking
 * and park-and-pay types are kept. Each parking-type facility gets its own row, and all
 * park-and-pay facilities share one row held by the first of them.
 */
package ch.sbb.prail2.client.android.ui.main.adapter

import ch.sbb.prail2.client.android.data.model.isParkAndRail
import ch.sbb.prail2.client.android.data.model.isParking
import ch.sbb.prail2.client.android.data.model.isParkingPay
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel

data class NearbyUiData(private val facilityUiModelList: List<FacilityUiModel>) {
    private val filteredFacilities =
        facilityUiModelList.filter { it.toParkingType().isParkAndRail || it.toParkingType().isParking || it.toParkingType().isParkingPay }
    private val parkingFacilities =
        filteredFacilities.filter { it.toParkingType().isParkAndRail || it.toParkingType().isParking }
    private val parkAndPayFacilities = filteredFacilities.filter { it.toParkingType().isParkingPay }
    private val displayFacilities = addParkAndPayItem(parkingFacilities.toMutableList())
    val hasMultipleParkAndPay = parkAndPayFacilities.size > 1
    val itemCount = parkingFacilities.size + (if (parkAndPayFacilities.isNotEmpty()) 1 else 0)
    val isEmpty get() = filteredFacilities.isEmpty()

    // Inserts the first park-and-pay facility at its position within the filtered list
    private fun addParkAndPayItem(list: MutableList<FacilityUiModel>): List<FacilityUiModel> {
        val parkAndPayFacility = filteredFacilities.find { it.toParkingType().isParkingPay }
        if (parkAndPayFacility != null) {
            // Every entry before the first park-and-pay entry is a parking type, so this index is
            // at most the list size. Example: [P1, PP1, P2, PP2] becomes [P1, PP1, P2].
            list.add(filteredFacilities.indexOf(parkAndPayFacility), parkAndPayFacility)
        }
        return list
    }

    fun getFacility(position: Int): FacilityUiModel {
        return displayFacilities[position]
    }
}
