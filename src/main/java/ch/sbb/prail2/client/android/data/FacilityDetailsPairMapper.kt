/*
 * Pairs a parking facility with its details as a two-argument function, so it can serve wherever a
 * combiner of two values is expected. Both values are kept unchanged, with the facility first.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO

internal object FacilityDetailsPairMapper : Function2<ParkingFacilityDTO,ParkingFacilityDetailsDTO,Pair<ParkingFacilityDTO,ParkingFacilityDetailsDTO>> {
  override fun invoke(parkingFacilityDTO: ParkingFacilityDTO, parkingFacilityDetailsDTO: ParkingFacilityDetailsDTO): Pair<ParkingFacilityDTO,ParkingFacilityDetailsDTO> = parkingFacilityDTO to parkingFacilityDetailsDTO
}
