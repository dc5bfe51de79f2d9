/*
 * Wraps the RemoteServiceV2 endpoint interfaces in one class that subscribes every request on the
 * RxJava IO scheduler. Each method passes its arguments unchanged to a single API call and adds
 * subscribeOn; nothing is mapped, cached or retried here. Four list requests are built once, as
 * fields at construction, and the same Single instance is handed out each time; every other method
 * builds a new Single per call. Results arrive on an IO thread, so callers that touch the UI must
 * switch threads themselves.
 */
package ch.sbb.prail2.client.android.data.remote

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2
import ch.sbb.prail2.client.android.data.remote.apiv2.models.BookingDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.CreateLicensePlateUsageDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.DisplayPriceDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilitySearch
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPaySessionRequest
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PaymentMethodDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PermitPriceDTO

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.UUID

/**
 * locationApi is a plain constructor parameter, not a property: it is used only to build
 * parkingLocations and is not kept afterwards.
 */
class ParkingRemoteDataSource(
    private val licensePlateApi: RemoteServiceV2.LicensePlateApi,
    private val parkingFacilityApi: RemoteServiceV2.ParkingFacilityApi,
    private val paymentMethodApi: RemoteServiceV2.PaymentMethodApi,
    private val parkingPermitApi: RemoteServiceV2.ParkingPermitApi,
    private val servicePriceApi: RemoteServiceV2.ServicePriceApi,
    locationApi: RemoteServiceV2.LocationApi,
    private val parkingPaySessionApi: RemoteServiceV2.ParkingPaySessionApi,
    private val flashboxApi: RemoteServiceV2.FlashboxApi,
    private val displayPriceApi: RemoteServiceV2.DisplayPriceApi
) {

    /**
     * The API method is called once here, at construction, but subscribeOn takes effect only when
     * a caller subscribes. No cache or share operator is applied, so each subscriber subscribes to
     * the returned Single anew instead of receiving a stored list.
     */
    private val licensePlateUsages = licensePlateApi.getLicensePlateUsages()
        .subscribeOn(Schedulers.io())

    private val paymentMethods = paymentMethodApi.getPaymentMethods()
        .subscribeOn(Schedulers.io())

    private val parkingPermits = parkingPermitApi.getPermits()
        .subscribeOn(Schedulers.io())

    private val parkingLocations = locationApi.getParkingLocations()
        .subscribeOn(Schedulers.io())

    /**
     * This builds a new Single on each call. The licensePlateUsages field holds no result, so
     * seeing the created entry needs a new subscription to that field.
     */
    fun createLicensePlateUsage(createLicensePlateUsageDTO: CreateLicensePlateUsageDTO) =
        licensePlateApi.createLicensePlateUsage(createLicensePlateUsageDTO)
            .subscribeOn(Schedulers.io())

    fun createPaymentMethod(paymentMethodDTO: PaymentMethodDTO): Single<PaymentMethodDTO> =
        paymentMethodApi.createPaymentMethod(paymentMethodDTO)
            .subscribeOn(Schedulers.io())

    /**
     * deviceId travels as a request header, not in the body.
     */
    fun startParkingSession(deviceId: String, request: ParkingPaySessionRequest) =
        parkingPaySessionApi.postSession(deviceId, request).subscribeOn(Schedulers.io())

    /**
     * Completable: it completes with no value on success and signals an error otherwise.
     */
    fun deleteLicensePlateUsage(licensePlateId: String) =
        licensePlateApi.deleteLicensePlateUsage(licensePlateId)
            .subscribeOn(Schedulers.io())

    fun deletePaymentMethod(alias: String) =
        paymentMethodApi.deletePaymentMethod(alias)
            .subscribeOn(Schedulers.io())

    /**
     * Ids are Strings here, while getParkingFacility takes a UUID; both end up as text in the
     * request URL.
     */
    fun getExtensionDisplayPrice(parkingFacilityId: String, parkingPermitId: String): Single<DisplayPriceDTO> =
        displayPriceApi.getExtensionDisplayPrice(parkingFacilityId, parkingPermitId).subscribeOn(Schedulers.io())

    fun getParkingFacility(parkingFacilityUUID: UUID): Single<ParkingFacilityDTO> =
        parkingFacilityApi.getParkingFacility(parkingFacilityUUID)
            .subscribeOn(Schedulers.io())

    fun getParkingFacilityDetails(parkingFacilityUUID: UUID): Single<ParkingFacilityDetailsDTO> =
        parkingFacilityApi.getParkingFacilityDetails(parkingFacilityUUID)
            .subscribeOn(Schedulers.io())

    fun getFlashboxMessages(environment: String, scope: String) =
        flashboxApi.getFlashboxMessages(environment, scope)
            .subscribeOn(Schedulers.io())

    fun getLicensePlateUsages() =
        licensePlateUsages

    fun getParkingLocations() = parkingLocations

    fun getPermitById(parkingPermitId: UUID) =
        parkingPermitApi.getPermitById(parkingPermitId)
            .subscribeOn(Schedulers.io())

    /**
     * This only reads the refund. refundParkingPermitById sends the PUT to the same resource.
     */
    fun getParkingPermitRefundById(parkingPermitId: String) =
        parkingPermitApi.getParkingPermitRefundById(parkingPermitId)
            .subscribeOn(Schedulers.io())

    fun getPermits() = parkingPermits

    fun getPaymentMethods() =
        paymentMethods

    fun getServicePrice(parkingFacilityId: UUID, permitPriceDTO: PermitPriceDTO) =
        servicePriceApi.getServicePrice(parkingFacilityId, permitPriceDTO)
            .subscribeOn(Schedulers.io())

    fun refundParkingPermitById(parkingPermitId: String) =
        parkingPermitApi.refundParkingPermitById(parkingPermitId)
            .subscribeOn(Schedulers.io())

    fun savePermit(deviceId: String, bookingDTO: BookingDTO) =
        parkingPermitApi.savePermit(deviceId, bookingDTO)
            .subscribeOn(Schedulers.io())

    fun searchByLocation(request: ParkingFacilitySearch.GeoLocation) =
        parkingFacilityApi.searchByLocation(request)
            .subscribeOn(Schedulers.io())

    /**
     * Same endpoint as searchByLocation; only the request body type differs.
     */
    fun searchByPostCode(request: ParkingFacilitySearch.PostCode) =
            parkingFacilityApi.searchByPostCode(request)
                    .subscribeOn(Schedulers.io())
}
