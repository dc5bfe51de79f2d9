/*
 * Maps a facility id to a Single that loads the facility remotely and, on any error, falls back to
 * the repository's lookup among the permits. The permit list is fixed per instance, so each permit
 * set needs its own mapper.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTO
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.UUID

internal class ParkingFacilityFallbackMapper(private val repository: ParkingRepository, private val parkingPermits: List<ParkingPermitDTO>) : Function1<UUID,SingleSource<out ParkingFacilityDTO>> {
  /**
   * The throwable is not used. If this lookup itself throws, the Single still ends in error
   * instead of emitting a facility.
   */
  private fun facilityFromPermit(uuid: UUID, throwable: Throwable): ParkingFacilityDTO = this.repository.findFacilityFromPermits(uuid, this.parkingPermits)

  // If the facility cannot be loaded, it is built from the permits instead
  override fun invoke(uuid: UUID): SingleSource<out ParkingFacilityDTO> = repository.remoteManager.getParkingFacility(uuid)
      .onErrorReturn(Function {
          t1: Throwable ->
      facilityFromPermit(uuid, t1)
      })
}
