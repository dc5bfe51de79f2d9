/*
 * Converts one license plate usage DTO to its JSON model through the DTO companion's
 * mapToLicensePlateJson, as a function value.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.LicensePlateUsageDTO
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson

internal object LicensePlateUsageJsonMapper : Function1<LicensePlateUsageDTO,LicensePlateUsageJson> {
  override fun invoke(it: LicensePlateUsageDTO): LicensePlateUsageJson = with(LicensePlateUsageDTO) { it.mapToLicensePlateJson() }
}
