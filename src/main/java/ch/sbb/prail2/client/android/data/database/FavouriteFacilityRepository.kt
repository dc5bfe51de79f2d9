/*
 * Stores favourite facilities in Realm and exposes the operations as RxJava types. Each public
 * Completable or Single wraps a private helper through create. The helper takes the realm from
 * RealmHolder, does its write inside executeTransaction, then signals the emitter. initRealm and
 * deleteRealm hand opening and closing over to the same holder.
 */
package ch.sbb.prail2.client.android.data.database

import android.content.Context
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility
import ch.sbb.prail2.client.android.data.remote.model.SbbUserId
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.realm.Realm

class FavouriteFacilityRepository(private val context: Context, private val realmProvider: RealmHolder) {

    private fun removeFavouriteAsync(favouriteFacility: FavouriteFacility, emitter: CompletableEmitter) {
        realmProvider.getRealm().executeTransaction { realm -> removeFavouriteInRealm(favouriteFacility, realm) }
        emitter.onComplete()
    }

    /**
     * Deletes every row with the favourite's uuid. No match deletes nothing and still completes.
     */
    private fun removeFavouriteInRealm(favouriteFacility: FavouriteFacility, realm: Realm) {
        realm.where(FavouriteFacility::class.java).equalTo("uuid", favouriteFacility.uuid).findAll().deleteAllFromRealm()
    }

    private fun removeFavouriteByUuidInRealm(uuid: String, realm: Realm) {
        realm.where(FavouriteFacility::class.java).equalTo("uuid", uuid).findAll().deleteAllFromRealm()
    }

    /**
     * Throwing inside Single.create reaches subscribers as onError. No match emits an empty list.
     */
    private fun queryFavouriteByUuid(uuid: String, emitter: SingleEmitter<List<FavouriteFacility>>) {
        val result = realmProvider.getRealm().where(FavouriteFacility::class.java).equalTo("uuid", uuid).findAll()
        if (result.size > 1) {
            throw IllegalStateException("More than 1 Favourite Facilities with the same uuid")
        }
        emitter.onSuccess(result)
    }

    private fun assignSbbUserIdAsync(spIdPUID: String, emitter: CompletableEmitter) {
        realmProvider.getRealm().executeTransaction { realm -> assignSbbUserIdInRealm(spIdPUID, realm) }
        emitter.onComplete()
    }

    /**
     * Only favourites with no user id get spIdPUID. Rows that already have an owner keep it.
     */
    private fun assignSbbUserIdInRealm(spIdPUID: String, realm: Realm) {
        val result = realm.where(FavouriteFacility::class.java).findAll()
        for (favouriteFacility in result) {
            if (favouriteFacility.sbbUserId.userId == null) {
                favouriteFacility.sbbUserId = SbbUserId(spIdPUID)
                realm.copyToRealmOrUpdate(favouriteFacility)
            }
        }
    }

    private fun addFavouriteAsync(favouriteFacility: FavouriteFacility, emitter: CompletableEmitter) {
        try {
            realmProvider.getRealm().executeTransaction { realm -> addFavouriteInRealm(favouriteFacility, emitter, realm) }
            emitter.onComplete()
        } catch (throwable: Throwable) {
            emitter.onError(throwable)
        }
    }

    /**
     * Errors from the insert go to the emitter here, and addFavouriteAsync catches anything
     * escaping the transaction.
     */
    private fun addFavouriteInRealm(favouriteFacility: FavouriteFacility, emitter: CompletableEmitter, realm: Realm) {
        try {
            // copyToRealmOrUpdate inserts a new object or overwrites the stored one with the same
            // primary key.
            realm.copyToRealmOrUpdate(favouriteFacility)
        } catch (throwable: Throwable) {
            emitter.onError(throwable)
        }
    }

    fun removeFavourite(favouriteFacility: FavouriteFacility): Completable =
            Completable.create { emitter -> removeFavouriteAsync(favouriteFacility, emitter) }

    /**
     * Unlike removeFavourite, this runs synchronously on the caller's thread and returns nothing.
     */
    fun removeFavouriteByUuid(uuid: String) {
        realmProvider.getRealm().executeTransaction { realm -> removeFavouriteByUuidInRealm(uuid, realm) }
    }

    /**
     * The query is a live Realm result, and asFlowable emits again whenever matching rows change.
     */
    fun getFavouritesByUserId(sbbUserId: SbbUserId): Observable<List<FavouriteFacility>> =
        realmProvider.getRealm().where(FavouriteFacility::class.java).equalTo("sbbUserId", sbbUserId.userId)
            .findAll()
            .asFlowable()
                .toObservable()
                .map { favouriteFacilities -> favouriteFacilities }

    fun getFavouriteByUuid(uuid: String): Single<List<FavouriteFacility>> =
            Single.create { emitter -> queryFavouriteByUuid(uuid, emitter) }

    fun assignSbbUserId(spIdPUID: String): Completable =
            Completable.create { emitter -> assignSbbUserIdAsync(spIdPUID, emitter) }

    fun addFavourite(favouriteFacility: FavouriteFacility): Completable =
            Completable.create { emitter -> addFavouriteAsync(favouriteFacility, emitter) }

    fun initRealm() {
        realmProvider.openRealm(context)
    }

    fun deleteRealm() {
        realmProvider.closeRealm(context)
    }
}
