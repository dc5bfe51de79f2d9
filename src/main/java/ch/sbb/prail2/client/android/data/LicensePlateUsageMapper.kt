/*
 * Converts license plate usage DTOs into their JSON models using the list extension that
 * with(LicensePlateUsageDTO) brings into scope.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.apiv2.models.LicensePlateUsageDTO
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson

object LicensePlateUsageMapper : (List<LicensePlateUsageDTO>) -> List<LicensePlateUsageJson> {
    override fun invoke(usages: List<LicensePlateUsageDTO>) =
        with(LicensePlateUsageDTO) { usages.mapListToListOfLicensePlateJson() }
}
