/*
 * Pairs a facility, converted to its UI model, with its details DTO left as it is. Unlike
 * FacilityDetailsPairMapper, only the first value is mapped, through the companion's
 * mapToFacilityUiModel.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel

internal object FacilityUiDetailsPairMapper : Function2<ParkingFacilityDTO,ParkingFacilityDetailsDTO,Pair<FacilityUiModel,ParkingFacilityDetailsDTO>> {
  override fun invoke(parkingFacilityDTO: ParkingFacilityDTO, parkingFacilityDetailsDTO: ParkingFacilityDetailsDTO): Pair<FacilityUiModel,ParkingFacilityDetailsDTO> = with(ParkingFacilityDTO) { parkingFacilityDTO.mapToFacilityUiModel() } to parkingFacilityDetailsDTO
}
