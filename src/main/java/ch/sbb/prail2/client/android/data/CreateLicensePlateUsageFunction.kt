/*
 * Wraps the parking remote data source's createLicensePlateUsage call as a plain one-argument
 * Kotlin function. A request DTO can then be passed wherever a function is expected, and the
 * Single is returned as the data source gives it.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.ParkingRemoteDataSource
import ch.sbb.prail2.client.android.data.remote.apiv2.models.CreateLicensePlateUsageDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.LicensePlateUsageDTO
import io.reactivex.Single

internal class CreateLicensePlateUsageFunction(private val receiver: ParkingRemoteDataSource) : Function1<CreateLicensePlateUsageDTO,Single<LicensePlateUsageDTO>> {
    override fun invoke(p1: CreateLicensePlateUsageDTO): Single<LicensePlateUsageDTO> = receiver.createLicensePlateUsage(p1)
}
