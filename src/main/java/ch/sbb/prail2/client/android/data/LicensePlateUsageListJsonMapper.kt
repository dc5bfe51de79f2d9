/*
 * Converts a whole list of license plate usage DTOs to JSON models in one call, delegating to the
 * companion's mapListToListOfLicensePlateJson.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.LicensePlateUsageDTO
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson

internal object LicensePlateUsageListJsonMapper : Function1<List<LicensePlateUsageDTO>,List<LicensePlateUsageJson>> {
  override fun invoke(it: List<LicensePlateUsageDTO>): List<LicensePlateUsageJson> = with(LicensePlateUsageDTO) { it.mapListToListOfLicensePlateJson() }
}
