/*
 * Converts one parking facility DTO to its UI model via the companion's mapToFacilityUiModel, so
 * it can be passed as a mapping function.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel

internal object ParkingFacilityUiMapper : Function1<ParkingFacilityDTO,FacilityUiModel> {
  override fun invoke(it: ParkingFacilityDTO): FacilityUiModel = with(ParkingFacilityDTO) { it.mapToFacilityUiModel() }
}
