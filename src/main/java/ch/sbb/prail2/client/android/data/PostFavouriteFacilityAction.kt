/*
 * Saves a favourite facility for a user by stamping the user id onto it and passing it to the
 * repository's database manager.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility
import ch.sbb.prail2.client.android.data.remote.model.SbbUserId
import io.reactivex.Observable

class PostFavouriteFacilityAction(private val facility: FavouriteFacility, private val repository: ParkingRepository) :
    (SbbUserId) -> Observable<Unit> {
    override fun invoke(sbbUserId: SbbUserId): Observable<Unit> {
        // This mutates the held facility, so each call overwrites the previous user id.
        facility.sbbUserId = sbbUserId
        return repository.databaseManager.addFavourite(facility).toObservable()
    }
}
