/*
 * Connects the app's screens to the remote parking API, the local favourites database, device
 * location, the payment processor and SwissPass user info. Most public methods build an RxJava
 * chain from these sources and subscribe the caller's observer through helpers that deliver
 * results on the Android main thread. Each of those subscriptions is kept in one
 * CompositeDisposable until deleteRealm clears it. Booking lists join each permit with its
 * facility data, emitting the cached list and a fresh server list that is written back into the
 * cache. Favourites and booking tiles first resolve the SwissPass user id and fall back to empty
 * lists when there is none.
 */
package ch.sbb.prail2.client.android.data

import android.annotation.SuppressLint
import android.location.Location
import ch.sbb.prail2.client.android.data.database.FavouriteFacilityRepository
import ch.sbb.prail2.client.android.data.location.LocationProvider
import ch.sbb.prail2.client.android.data.model.LocationQuery
import ch.sbb.prail2.client.android.data.model.ParkingFacilityGroup
import ch.sbb.prail2.client.android.data.payment.PaymentProcessor
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences
import ch.sbb.prail2.client.android.data.remote.ParkingRemoteDataSource
import ch.sbb.prail2.client.android.data.remote.apiv2.models.BookingDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.CreateLicensePlateUsageDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.DisplayPriceDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.FlashboxMessage
import ch.sbb.prail2.client.android.data.remote.apiv2.models.LicensePlateUsageDTO.Companion.mapToLicensePlateJson
import ch.sbb.prail2.client.android.data.remote.apiv2.models.LocationInformationDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO.Companion.mapToFacilityUiModel
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO.Companion.mapToParkingFacilityGroupList
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilitySearch
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingLocationDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingLocationDTO.Companion.mapToSearchResultUiModel
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPaySessionRequest
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTO.Companion.mapToBookingUiModel
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitRefund
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingSessionResponse
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PaymentMethodDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PaymentMethodDTO.Companion.mapToPaymentMethodJson
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PermitPriceDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.Point
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ServicePriceDTO
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson
import ch.sbb.prail2.client.android.data.remote.model.SbbUserId
import ch.sbb.prail2.client.android.data.swisspass.BearerToken
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel
import ch.sbb.prail2.client.android.ui.main.adapter.TileBookingUiModel
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel.Companion.filter
import io.reactivecache2.Provider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

open class ParkingRepository(
    private val preferences: ApplicationSharedPreferences,
    internal val databaseManager: FavouriteFacilityRepository,
    internal val remoteManager: ParkingRemoteDataSource,
    private val locationManager: LocationProvider,
    private val paymentManager: PaymentProcessor,
    private val bookingCache: Provider<List<BookingUiModel>>,
    private val rxSwissPass: SwissPassRepository,
) {

    companion object

    /**
     * Fix used for grouping postcode results. It is shared across calls to
     * searchFacilitiesByLocation and is written only inside its PostCode combiner.
     */
    private var lastLocation: Location? = null
    /**
     * Holds every subscription this repository starts so that deleteRealm can cancel them
     * together. Nothing removes an entry earlier, so finished subscriptions stay here until the
     * next clear.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Like the two helpers below, this only moves delivery to the main thread and does not set
     * subscribeOn. The thread the upstream work runs on is therefore whatever the source chain
     * chose.
     */
    private fun subscribeOnMainCompletable(observable: Completable, subscriber: DisposableCompletableObserver) {
        disposables.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber))
    }

    private fun <T : Any> subscribeOnMain(observable: Observable<T>, subscriber: DisposableObserver<T>) {
        disposables.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber))
    }

    private fun <T : Any> subscribeOnMainSingle(observable: Single<T>, subscriber: DisposableSingleObserver<T>) {
        disposables.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber))
    }

    /**
     * Passes the descending flag to FutureBookingListMapper for every list getAllBookings emits.
     * Callers can therefore receive up to two mapped lists: one from the cache and one from the
     * server.
     */
    private fun getBookingListItems(descending: Boolean) = getAllBookings().map { FutureBookingListMapper(descending)(it) }

    fun getBookingsItems(): Observable<List<TileBookingUiModel>> {
        // Ended bookings only, latest start first.
        return getAllBookings().map { bookings -> bookings.filter(IsBookingInPast).sortedByDescending { it.startDate }.map(BookingToUiModel) }
    }

    /**
     * Turns permits into bookings using one facility request per distinct facility id. For
     * example, permits for facilities A, A and B cause two requests and produce three bookings. A
     * failed request is replaced by a placeholder built from the permits, so every id gets a
     * facility entry. This lets first() below always find a match. The facility list is looked up
     * by id, so the order in which flatMapSingle completes does not matter.
     */
    @SuppressLint("CheckResult")
    private fun loadBookings(all: Single<List<ParkingPermitDTO>>): Single<List<BookingUiModel>> {
        return all.flatMap { permits: List<ParkingPermitDTO> ->
            val facilityIds: List<UUID> = permits.distinctBy { it.parkingFacilityId }.map { it.parkingFacilityId }
            Observable.fromIterable(facilityIds).flatMapSingle { facilityId ->
                remoteManager.getParkingFacility(facilityId)
                    .onErrorReturn { findFacilityFromPermits(facilityId, permits) }
            }.toList().map { facilities: List<ParkingFacilityDTO> ->
                permits.map { permit -> toBooking(permit, facilities.first { it.parkingFacilityId == permit.parkingFacilityId }) }
            }
        }
    }

    /**
     * A failed cache read, such as when nothing is stored yet, becomes an empty stream instead of
     * an error.
     */
    fun getAllBookings(): Observable<List<BookingUiModel>> {
        val cached = bookingCache.read()
            .toObservable()
            .onErrorResumeNext(Observable.empty())

        // The server result passes through bookingCache.replace(), so each successful load
        // overwrites the cached list.
        val freshBookings = loadBookings(remoteManager.getPermits())
            .compose(bookingCache.replace())
            .toObservable()

        // Merge subscribes to both sources at once and forwards whatever arrives. A subscriber may
        // see the cached list followed by the fresh one. A server failure ends the stream with an
        // error, even if the cached list was already delivered.
        return Observable.merge(cached, freshBookings)
    }

    private fun deleteFavourite(uuid: String, observerScheduler: Scheduler): Completable {
        // The check throws DELETE_NON_EXISTING_FACILITY when no favourite has this uuid, and that
        // becomes the Completable's error. Only the first match is removed.
        return databaseManager.getFavouriteByUuid(uuid)
            .doOnSuccess { FavouriteFacilitiesEmptyCheck(it) }
            .flatMapCompletable { databaseManager.removeFavourite(it[0]) }
            .observeOn(observerScheduler)
    }

    @JvmOverloads
    fun postFavouriteFacility(
        facility: FavouriteFacility,
        scheduler: Scheduler = AndroidSchedulers.mainThread(),
        subscriber: DisposableCompletableObserver,
        screen: String,
    ) {
        // Saving a uuid that is already stored fails with POST_EXISTING_FACILITY from the check, before
        // any user lookup or write.
        subscribeOnMainCompletable(
            databaseManager.getFavouriteByUuid(facility.uuid)
                .doOnSuccess { FavouriteFacilitiesEmptyCheck2(it) }
                .flatMapCompletable {
                    // fetchSbbUserId never errors, because a failed lookup yields SbbUserId(). The
                    // write is therefore always attempted once the duplicate check passes. The
                    // passed facility object is changed in place to carry the user id.
                    fetchSbbUserId(scheduler, screen).flatMapCompletable { sbbUserId ->
                        facility.sbbUserId = sbbUserId
                        // A failed save reaches the subscriber as an error.
                        databaseManager.addFavourite(facility)
                    }
                },
            subscriber
        )
    }

    /**
     * Any error in the user lookup or the database query is turned into an empty list by
     * streamWithSbbUser, so the subscriber never receives onError from this chain.
     */
    @JvmOverloads
    fun getFavouriteFacilities(scheduler: Scheduler = AndroidSchedulers.mainThread(), subscriber: DisposableObserver<List<FavouriteFacility>>, screen: String) {
        subscribeOnMain(streamWithSbbUser<List<FavouriteFacility>>(
            scheduler,
            { sbbUserId ->
                val userId = sbbUserId.userId.orEmpty()
                // A null or blank user id, which includes the fallback SbbUserId() from a failed
                // lookup, skips the database and yields an empty list.
                if (userId.isNotBlank()) {
                    databaseManager.getFavouritesByUserId(sbbUserId)
                } else {
                    Observable.just(emptyList())
                }
            },
            emptyList(),
            screen),
            subscriber)
    }

    fun getFlashboxMessages(environment: String, scope: String, subscriber: DisposableSingleObserver<List<FlashboxMessage>>) {
        subscribeOnMainSingle(remoteManager.getFlashboxMessages(environment, scope), subscriber)
    }

    /**
     * UUID.fromString runs while the chain is being built, so a malformed uuid throws in the
     * caller before anything is subscribed.
     */
    fun getFacility(uuid: String, subscriber: DisposableSingleObserver<FacilityUiModel>) {
        subscribeOnMainSingle(
            remoteManager.getParkingFacility(UUID.fromString(uuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e: Throwable ->
                    if (e is HttpException && e.code() == 404) {
                        // A 404 for this facility leads to removeFavouriteByUuid being called for
                        // the same uuid. doOnError does not consume the error, so the subscriber
                        // still receives it afterwards.
                        databaseManager.removeFavouriteByUuid(uuid)
                    }
                }
                .map { it.mapToFacilityUiModel() },
        subscriber
        )
    }

    fun getLicensePlates(subscriber: DisposableSingleObserver<List<LicensePlateUsageJson>>) {
        subscribeOnMainSingle(remoteManager.getLicensePlateUsages().map { licensePlateUsages -> licensePlateUsages.map { it.mapToLicensePlateJson() } }, subscriber)
    }

    fun getPaymentMethods(): Single<List<PaymentMethodJson>> {
        return remoteManager.getPaymentMethods()
            .map { paymentMethods -> paymentMethods.map { it.mapToPaymentMethodJson() } }
    }

    /**
     * The token's value is discarded. Only its success lets the payment-method request start, and
     * a token failure skips the request and reaches the subscriber as the error.
     */
    fun getPaymentMethods(tokenSingle: Single<BearerToken>, subscriber: ErrorHandlingSingleObserver<List<PaymentMethodJson>>) {
        subscribeOnMainSingle(tokenSingle.ignoreElement().andThen(getPaymentMethods()), subscriber)
    }

    /**
     * Each location the provider emits starts a new geo search. combineLatest with a single-item
     * location stream simply forwards each facility list, and the location itself is dropped from
     * the result.
     */
    fun getNearestFacilities(subscriber: DisposableObserver<List<ParkingFacilityDTO>>) {
        disposables.add(
            locationManager.requestLocation()
                .subscribeOn(Schedulers.io())
                .flatMap { location -> Observable.combineLatest(
                    Observable.just(location),
                    remoteManager.searchByLocation(ParkingFacilitySearch.GeoLocation.createFromLocation(location)).toObservable().subscribeOn(Schedulers.io()),
                ) { _, facilities -> facilities } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        )
    }

    /**
     * All parking locations are downloaded and then filtered on the device by the query. An empty
     * or non-matching query is decided entirely by SearchResultUiModel.filter.
     */
    fun searchFacilitiesByQuery(query: String, subscriber: DisposableSingleObserver<List<SearchResultUiModel>>) {
        subscribeOnMainSingle(remoteManager.getParkingLocations()
            .map { locations -> locations.map { it.mapToSearchResultUiModel() }.filter(query) }
            .subscribeOn(Schedulers.io()),
            subscriber)
    }

    fun searchFacilitiesByPlz(postCode: String, subscriber: DisposableSingleObserver<List<ParkingFacilityDTO>>) {
        subscribeOnMainSingle(remoteManager.searchByPostCode(ParkingFacilitySearch.PostCode(postCode)),
            subscriber)
    }

    /**
     * This and the next two emitters each push LocationProvider.lastKnown and never call
     * onComplete.
     */
    private fun emitCachedLocation(e: ObservableEmitter<Location>) {
        e.onNext(LocationProvider.lastKnown)
    }

    private fun emitFallbackLocation(e: ObservableEmitter<Location>) {
        e.onNext(LocationProvider.lastKnown)
    }

    private fun emitEmptyLocation(e: ObservableEmitter<Location>) {
        e.onNext(LocationProvider.lastKnown)
    }

    /**
     * Copies only the facility name, town, zone number, type, operator and post code into the
     * booking. All other booking fields come from the permit.
     */
    private fun toBooking(permit: ParkingPermitDTO, facility: ParkingFacilityDTO): BookingUiModel =
        permit.mapToBookingUiModel(facility.parkingFacilityName, facility.parkingFacilityTown, facility.zoneNumber,
            facility.parkingFacilityType, facility.parkingFacilityOperator, facility.postCode)

    /**
     * Placeholder facility built from the data of the first permit for [uuid].
     */
    internal fun findFacilityFromPermits(uuid: UUID, permits: List<ParkingPermitDTO>): ParkingFacilityDTO =
        permits.first { it.parkingFacilityId == uuid }.let {
            // Placeholder values: the id and name come from the permit, text fields are empty, the
            // point is at 0.0/0.0, optional fields are null, and the final flag is true.
            ParkingFacilityDTO(
                uuid,
                it.parkingFacilityName,
                "",
                LocationInformationDTO(Point(0.0, 0.0)),
                "",
                "",
                null,
                null,
                "",
                null,
                true
            )
        }

    /**
     * Only the PostCode branch reads or writes lastLocation, and only that branch has a timeout or
     * fallback for the location request.
     */
    fun searchFacilitiesByLocation(searchFacilitiesType: LocationQuery, query: String, subscriber: DisposableObserver<List<ParkingFacilityGroup>>) {
        when (searchFacilitiesType) {
            is LocationQuery.PostCode -> {
                // If no fix arrives within 300 ms, the stream switches to the cached-location
                // emitter. A location error falls back to the same lastKnown value, so
                // combineLatest below always gets a location.
                val getUserLocation: Observable<Location> = if (locationManager.isLocationEnabled()) {
                    locationManager.requestLocation().subscribeOn(Schedulers.io())
                        .timeout(300L, TimeUnit.MILLISECONDS, Observable.create(::emitCachedLocation))
                        .onErrorResumeNext(Observable.create(::emitEmptyLocation))
                }
                else {
                    // With location services disabled, no request is made and only
                    // LocationProvider.lastKnown is used.
                    Observable.create(::emitFallbackLocation)
                }

                // The postcode search runs once per call. combineLatest reuses this single result
                // each time a new location arrives and recomputes the groups.
                val getFacilities: Observable<List<ParkingFacilityDTO>> =  remoteManager.searchByPostCode(ParkingFacilitySearch.PostCode(searchFacilitiesType.postCode))
                    .toObservable()
                    .subscribeOn(Schedulers.io())

                // Once lastLocation is set, it is replaced only when the new fix passes
                // isLocationAccurate. An inaccurate new fix is ignored and the stored value keeps
                // being used for grouping.
                disposables.add(
                    Observable.combineLatest(getUserLocation, getFacilities) { lastBestCurrentLocation: Location, facilities: List<ParkingFacilityDTO> ->
                        lastLocation?.let { previousLastLocation ->
                            if (!LocationProvider.isLocationAccurate(lastBestCurrentLocation)) {
                                facilities.mapToParkingFacilityGroupList(previousLastLocation, query)
                            }
                            else {
                                lastLocation = lastBestCurrentLocation
                                facilities.mapToParkingFacilityGroupList(lastBestCurrentLocation, query)
                            }
                        } ?: run {
                            // The very first fix is stored whether or not it is accurate. From
                            // then on, only accurate fixes replace it.
                            lastLocation = lastBestCurrentLocation
                            facilities.mapToParkingFacilityGroupList(lastBestCurrentLocation, query)
                        }
                    }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(subscriber)
                )
            }
            // Here there is no timeout or fallback, so nothing is emitted until the provider
            // supplies a real location. Each new location triggers a fresh geo search.
            LocationQuery.Empty -> {
                val getUserLocation: Observable<Location> = locationManager.requestLocation().subscribeOn(Schedulers.io())

                disposables.add(
                    getUserLocation.flatMap { location ->
                        Observable.combineLatest(
                            Observable.just(location),
                            remoteManager.searchByLocation(ParkingFacilitySearch.GeoLocation.createFromLocation(location)).toObservable().subscribeOn(Schedulers.io()),
                        ) { obtainedLocation, facilities ->
                            facilities.mapToParkingFacilityGroupList(obtainedLocation, query)
                        }
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(subscriber)
                )
            }
        }
    }

    fun getFacilityDetails(uuid: String, subscriber: DisposableSingleObserver<Pair<ParkingFacilityDTO, ParkingFacilityDetailsDTO>>) {
        // Both requests are subscribed together, and the pair is emitted only when both succeed. A
        // failure of either one fails the whole Single.
        subscribeOnMainSingle(remoteManager.getParkingFacility(UUID.fromString(uuid)).zipWith(remoteManager.getParkingFacilityDetails(UUID.fromString(uuid))) { facility, details -> Pair(facility, details) },
        subscriber)
    }

    fun getFacilityDetailsWithFacility(uuid: String, subscriber: DisposableSingleObserver<Pair<FacilityUiModel, ParkingFacilityDetailsDTO>>) {
        subscribeOnMainSingle(remoteManager.getParkingFacility(UUID.fromString(uuid)).zipWith(remoteManager.getParkingFacilityDetails(UUID.fromString(uuid))) { facility, details ->
            val result = Pair(facility.mapToFacilityUiModel(), details)
            result
        },
        subscriber)
    }

    /**
     * The facility is fetched first. Then the full location list is loaded and reduced to one
     * result by FirstParkingLocationByPostCodeAndFacility, so the two requests run one after the
     * other.
     */
    fun getFacilityLocations(uuid: String, subscriber: DisposableSingleObserver<Pair<FacilityUiModel, ParkingLocationDTO>>) {
        subscribeOnMainSingle(remoteManager.getParkingFacility(UUID.fromString(uuid))
            .map { it.mapToFacilityUiModel() }
            .flatMap { facility ->
                // return both facility and its location
                remoteManager.getParkingLocations().map(FirstParkingLocationByPostCodeAndFacility(facility))
            },
        subscriber)
    }

    /**
     * Start and end are attached to the device's default time zone before sending. For example,
     * 10:00 local time in a UTC+1 zone is sent as 10:00+01:00.
     */
    fun getServicePrice(parkingFacilityId: UUID, licensePlateId: UUID?, licensePlateNumber: String?, start: LocalDateTime, end: LocalDateTime, subscriber: DisposableSingleObserver<ServicePriceDTO>) {
        subscribeOnMainSingle(remoteManager.getServicePrice(
            parkingFacilityId,
            PermitPriceDTO(
                licensePlateId,
                licensePlateNumber,
                start.atZone(ZoneId.systemDefault()),
                end.atZone(ZoneId.systemDefault())
            )
        ),
            subscriber)
    }

    fun processPayment(paymentProcessAndroid: ch.datatrans.payment.PaymentSession2, subscriber: DisposableObserver<ch.datatrans.payment.PaymentSession2>) {
        subscribeOnMain(paymentManager.createObservablePayment(paymentProcessAndroid), subscriber)
    }

    /**
     * Passes the given spIdPUID to assignSbbUserId and returns whatever that call returns. No
     * subscription is made here.
     */
    fun deleteSession(spIdPUID: String) = databaseManager.assignSbbUserId(spIdPUID = spIdPUID)

    /**
     * The device id is uppercased with Locale.ROOT so the result does not depend on the device
     * locale. The request also carries the default locale's language code, for example "de".
     */
    fun createParkingSession(parkingFacilityId: String, licensePlateUsageToken: String, paymentMethodAlias: String, subscriber: DisposableSingleObserver<ParkingSessionResponse>) {
        subscribeOnMainSingle(
            remoteManager.startParkingSession(
                preferences.getDeviceId().uppercase(Locale.ROOT),
                ParkingPaySessionRequest(parkingFacilityId, licensePlateUsageToken, paymentMethodAlias, Locale.getDefault().language)
            ),
            subscriber
        )
    }

    /**
     * The saved permit is mapped without a zone number or operator. A null address becomes an
     * empty string, and municipality is passed through as given.
     */
    fun postBooking(facilityName: String, address: String?, municipality: String?, parkingFacilityType: String, bookingDTO: BookingDTO, subscriber: DisposableSingleObserver<BookingUiModel>) {
        subscribeOnMainSingle(
            remoteManager.savePermit(preferences.getDeviceId(), bookingDTO)
                .map { permit -> permit.mapToBookingUiModel(facilityName, municipality, null, parkingFacilityType, null, address.orEmpty()) },
            subscriber
        )
    }

    fun getExtensionDisplayPrice(parkingFacilityId: String, parkingPermitId: String, subscriber: DisposableSingleObserver<DisplayPriceDTO>) {
        subscribeOnMainSingle(remoteManager.getExtensionDisplayPrice(parkingFacilityId, parkingPermitId), subscriber)
    }

    /**
     * Unlike the subscribe helpers, this adds the chain directly. The private overload has already
     * applied observeOn with the main thread.
     */
    fun deleteFavourite(facility: FavouriteFacility, subscriber: DisposableCompletableObserver) {
        disposables.add(
                deleteFavourite(facility.uuid, AndroidSchedulers.mainThread())
                    .subscribeWith(subscriber)
        )
    }

    /**
     * The refreshed list is requested only after the delete completes. A failed delete skips the
     * refetch and reaches the subscriber as an error.
     */
    fun deleteLicensePlate(uuid: String, subscriber: DisposableSingleObserver<List<LicensePlateUsageJson>>) {
        subscribeOnMainSingle(remoteManager.deleteLicensePlateUsage(uuid).andThen(remoteManager.getLicensePlateUsages()).map { list -> list.map { it.mapToLicensePlateJson() } },
        subscriber)
    }

    /**
     * This follows the same pattern as deleteLicensePlate: the alias is removed, and then the
     * remaining methods are reloaded and mapped.
     */
    fun deletePayment(alias: String, subscriber: ErrorHandlingSingleObserver<List<PaymentMethodJson>>) {
        subscribeOnMainSingle(remoteManager.deletePaymentMethod(alias).andThen(remoteManager.getPaymentMethods().map { paymentMethods -> paymentMethods.map { it.mapToPaymentMethodJson() } }),
        subscriber)
    }

    /**
     * The request object is built inside Single.create, so construction happens at subscription
     * time. An exception thrown while building it becomes the Single's error.
     */
    fun saveLicensePlate(visiblePrint: String, subscriber: DisposableSingleObserver<LicensePlateUsageJson>) {
        subscribeOnMainSingle(Single.create<CreateLicensePlateUsageDTO> { emitter ->
            CreateLicensePlateUsageDTO(
                licensePlate = CreateLicensePlateUsageDTO.CreateLicensePlateDTO(
                    visiblePrint = visiblePrint
                )
            ).let { usage -> emitter.onSuccess(usage) } }
            .flatMap(remoteManager::createLicensePlateUsage)
            .map { it.mapToLicensePlateJson() },
        subscriber)
    }

    /**
     * After the payment session yields an alias, it is saved remotely. The full list is then
     * fetched synchronously with blockingGet inside map, blocking the thread that runs map. The
     * pair holds the new method and the list loaded after it was created. A failure of that fetch
     * becomes the Single's error.
     */
    fun savePayment(paymentProcessAndroid: ch.datatrans.payment.PaymentSession2, subscriber: ErrorHandlingSingleObserver<Pair<PaymentMethodJson, List<PaymentMethodJson>>>) {
        subscribeOnMainSingle(paymentManager.createSinglePayment(paymentProcessAndroid).flatMap { aliasPaymentMethod ->
            remoteManager.createPaymentMethod(PaymentMethodDTO.from(aliasPaymentMethod)).map { payment -> Pair(payment.mapToPaymentMethodJson(), getPaymentMethods().blockingGet()) }
        },
            subscriber)
    }

    /**
     * This overload applies no user check and uses getBookingsItems, so it emits only ended
     * bookings, newest first, without the FutureBookingListMapper step.
     */
    fun getBookingItems(subscriber: DisposableObserver<List<TileBookingUiModel>>) {
        subscribeOnMain(getBookingsItems(), subscriber)
    }

    /**
     * A null or blank user id gives an empty list without contacting the server, and any later
     * error also yields an empty list.
     */
    fun getBookingItems(scheduler: Scheduler, subscriber: DisposableObserver<List<TileBookingUiModel>>, descending: Boolean, screen: String) {
        subscribeOnMain(streamWithSbbUser<List<TileBookingUiModel>>(
            scheduler,
            { sbbUserId ->
                if (sbbUserId.userId.isNullOrBlank()) {
                    Observable.just(emptyList())
                } else {
                    getBookingListItems(descending)
                }
            },
            emptyList(),
            screen),
            subscriber)
    }

    /**
     * The permit is loaded first and its facility id drives the second request. Unlike
     * loadBookings, a failed facility request is not replaced by a placeholder and fails the
     * Single.
     */
    fun getBooking(bookingUuid: String, subscriber: DisposableSingleObserver<BookingUiModel>) {
        val uuid = UUID.fromString(bookingUuid)
        subscribeOnMainSingle(remoteManager.getPermitById(uuid).flatMap { permit ->
            remoteManager.getParkingFacility(permit.parkingFacilityId)
                .zipWith(Single.just(permit)) { facility: ParkingFacilityDTO, permit: ParkingPermitDTO -> toBooking(permit, facility) }
        }, subscriber)
    }

    /**
     * Data flow that involves sbbId retrieval.
     */
    private fun <T : Any> streamWithSbbUser(scheduler: Scheduler, mapper: (SbbUserId) -> Observable<T>, returnOnError: T, screen: String): Observable<T> {
        // onErrorReturnItem sits after the mapper, so errors from both the user lookup and the
        // mapped stream become returnOnError and the stream completes.
        return fetchSbbUserId(scheduler, screen).flatMap { mapper(it) }.onErrorReturnItem(returnOnError)
    }

    /**
     * Any SwissPass failure becomes SbbUserId(), so this stream never errors. observeOn moves the
     * caller's mapper onto the given scheduler.
     */
    private fun fetchSbbUserId(scheduler: Scheduler, screen: String): Observable<SbbUserId> {
        return rxSwissPass.getUserInfo(screen)
            .map { SbbUserId(it.spIdPUID) }
            .onErrorReturnItem(SbbUserId())
            .toObservable()
            .observeOn(scheduler)
    }

    /**
     * Reads the refund for a permit. refundParkingPermit below sends the refund request for the
     * same id.
     */
    fun getParkingPermitRefund(parkingPermitId: String, subscriber: DisposableSingleObserver<ParkingPermitRefund>) {
        subscribeOnMainSingle(remoteManager.getParkingPermitRefundById(parkingPermitId), subscriber)
    }

    fun refundParkingPermit(parkingPermitId: String, subscriber: DisposableSingleObserver<ParkingPermitRefund>) {
        subscribeOnMainSingle(remoteManager.refundParkingPermitById(parkingPermitId), subscriber)
    }

    fun initRealm() {
        databaseManager.initRealm()
    }

    /**
     * clear() disposes every running subscription but keeps the composite usable, so later calls
     * can still subscribe.
     */
    fun deleteRealm() {
        databaseManager.deleteRealm()
        disposables.clear()
    }
}
