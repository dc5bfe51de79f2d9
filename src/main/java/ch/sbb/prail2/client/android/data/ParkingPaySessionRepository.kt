/*
 * Keeps parking-pay sessions in a Realm database reached through RealmHolder, looked up by
 * sessionId. saveSession first checks for the id through observeSession and, only when none is
 * found, fetches user info from rxSwissPass and writes a new record. observeSession opens the
 * realm itself, but clearSessions and savePaySession call getRealm without opening it, so
 * openRealm must have run before them.
 */
package ch.sbb.prail2.client.android.data

import android.content.Context
import ch.sbb.prail2.client.android.data.database.RealmHolder
import ch.sbb.prail2.client.android.data.remote.model.ParkingPaySession
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import io.reactivex.Completable
import io.reactivex.Single

class ParkingPaySessionRepository(
    private val context: Context,
    private val rxSwissPass: SwissPassRepository,
    private val realmProvider: RealmHolder
) {

    fun openRealm()
    {
        realmProvider.openRealm(context)
    }

    fun closeRealm() {
        realmProvider.closeRealm(context)

    }
    /**
     * Errors are wrapped in Result, so the Single itself only ever succeeds. The realm is opened
     * when this method is called, while the query runs only on subscription.
     */
    fun observeSession(sessionId: String): Single<Result<ParkingPaySession?>> {
        realmProvider.openRealm(context)
        return Single.create { emitter ->
            try {
                val session = realmProvider.getRealm()
                    .where(ParkingPaySession::class.java)
                    .equalTo("sessionId", sessionId)
                    .findAll()
                if (session.isEmpty()) {
                    emitter.onSuccess(Result.success(null))
                } else {
                    // If several records share the id, only the first one found is returned.
                    emitter.onSuccess(Result.success(session.first()))
                }
            } catch (e: Exception) {
                emitter.onSuccess(Result.failure(e))
            }
        }

    }

    /**
     * Deletes every stored session in one synchronous transaction.
     */
    fun clearSessions() {

        realmProvider.getRealm()
            .executeTransaction { realm ->
                realm.delete(ParkingPaySession::class.java)
            }


    }

    /**
     * Nothing is written until the returned Completable is subscribed; the insert runs in its own
     * transaction.
     */
    private fun savePaySession(session: ParkingPaySession): Completable {
        return Completable.create { emitter ->
            realmProvider.getRealm()
                .executeTransaction { realm ->
                    realm.insertOrUpdate(session)
                    emitter.onComplete()
                }
        }
    }


    /**
     * Stores the session with its url, parking facility id and the user's SwissPass id,
     * unless a session with this id is already stored
     */
    fun saveSession(parkingFacilityId: String, sessionId: String, sessionUrl: String, screen: String): Completable {
        return observeSession(sessionId).flatMapCompletable {
            // A failed lookup becomes Completable.error carrying the stored exception. An existing
            // session completes at once without calling rxSwissPass.
            if (it.isSuccess) {
                if (it.getOrNull() == null) {
                    // The user's spIdPUID becomes the user id stored with the new session.
                    rxSwissPass.getUserInfo(screen).flatMapCompletable { userInfo ->
                        savePaySession(
                            ParkingPaySession(
                                sessionId,
                                sessionUrl,
                                userInfo.spIdPUID,
                                parkingFacilityId
                            )
                        )
                    }
                } else {
                    Completable.complete()
                }
            } else {
                Completable.error(it.exceptionOrNull()!!)
            }
        }

    }
}
