/*
 * Does the same conversion as ParkingFacilityUiMapper, turning a facility DTO into its UI model
 * through mapToFacilityUiModel, as a function object.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel

internal object ParkingFacilityUiModelMapper : Function1<ParkingFacilityDTO,FacilityUiModel> {
  override fun invoke(it: ParkingFacilityDTO): FacilityUiModel = with(ParkingFacilityDTO) { it.mapToFacilityUiModel() }
}
