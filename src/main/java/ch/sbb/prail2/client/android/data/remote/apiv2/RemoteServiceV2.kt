/*
 * Declares the HTTP endpoints of the v2 parking API as Retrofit-annotated interfaces, grouped by
 * resource, with each method returning an RxJava Single or Completable. ParkingRemoteDataSource
 * receives one instance per group and adds only an IO scheduler. Endpoints under /open/api/v2 are
 * separate from those under /api/v2, and the companion paths list names each /api/v2 resource
 * prefix declared here. Every annotation path begins with a slash, so Retrofit resolves it from
 * the host root of the base URL and drops any path the base URL carries.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2

import ch.sbb.prail2.client.android.data.remote.apiv2.models.BookingDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.CreateLicensePlateUsageDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.DisplayPriceDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.FlashboxMessage
import ch.sbb.prail2.client.android.data.remote.apiv2.models.LicensePlateUsageDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilityDetailsDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingFacilitySearch
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingLocationDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPaySessionRequest
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingPermitRefund
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ParkingSessionResponse
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PaymentMethodDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.PermitPriceDTO
import ch.sbb.prail2.client.android.data.remote.apiv2.models.ServicePriceDTO

import io.reactivex.Completable
import io.reactivex.Single

import java.util.UUID

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Serves only as a namespace for the nested API groups and the paths list; it declares no calls of
 * its own.
 */
interface RemoteServiceV2 {

    interface LicensePlateApi {
        @GET("/api/v2/license-plates")
        fun getLicensePlateUsages(): Single<List<LicensePlateUsageDTO>>

        @POST("/api/v2/license-plates")
        fun createLicensePlateUsage(@Body createLicensePlateUsageDTO: CreateLicensePlateUsageDTO): Single<LicensePlateUsageDTO>

        @DELETE("/api/v2/license-plates/{licensePlateId}")
        fun deleteLicensePlateUsage(@Path("licensePlateId") licensePlateId: String): Completable
    }

    interface ParkingPermitApi {
        @GET("/api/v2/parking-permits")
        fun getPermits(): Single<List<ParkingPermitDTO>>

        @GET("/api/v2/parking-permits/{parkingPermitId}")
        fun getPermitById(@Path("parkingPermitId") parkingPermitId: UUID): Single<ParkingPermitDTO>

        /**
         * deviceId is sent as a header named deviceId, and the booking is serialized as the
         * request body.
         */
        @POST("/api/v2/parking-permits")
        fun savePermit(@Header("deviceId")  deviceId: String, @Body bookingDTO: BookingDTO): Single<ParkingPermitDTO>

        @GET("/api/v2/parking-permits/{parkingPermitId}/refund")
        fun getParkingPermitRefundById(@Path("parkingPermitId") parkingPermitId: String): Single<ParkingPermitRefund>

        /**
         * Same path as the GET above, but sent as a PUT with no body; both return
         * ParkingPermitRefund.
         */
        @PUT("/api/v2/parking-permits/{parkingPermitId}/refund")
        fun refundParkingPermitById(@Path("parkingPermitId") parkingPermitId: String): Single<ParkingPermitRefund>
    }

    interface ParkingFacilityApi {
        @POST("/open/api/v2/parking-facilities/search")
        fun searchByLocation(@Body request: ParkingFacilitySearch.GeoLocation): Single<List<ParkingFacilityDTO>>

        /**
         * Both searches post to the same URL with the same method, so only the serialized body
         * tells the server which kind of search it is.
         */
        @POST("/open/api/v2/parking-facilities/search")
        fun searchByPostCode(@Body request: ParkingFacilitySearch.PostCode): Single<List<ParkingFacilityDTO>>

        /**
         * Retrofit turns a UUID path argument into text through its string conversion, which by
         * default uses toString and gives the hyphenated form.
         */
        @GET("/open/api/v2/parking-facilities/{parkingFacilityId}")
        fun getParkingFacility(@Path("parkingFacilityId") parkingFacilityId: UUID): Single<ParkingFacilityDTO>

        @GET("/open/api/v2/parking-facilities/{parkingFacilityId}/details")
        fun getParkingFacilityDetails(@Path("parkingFacilityId") parkingFacilityId: UUID): Single<ParkingFacilityDetailsDTO>
    }

    interface ServicePriceApi {
        /**
         * As a POST, this sends the price query in the body; DisplayPriceApi uses the same path
         * with GET and a query parameter.
         */
        @POST("/open/api/v2/service-prices/{parkingFacilityId}")
        fun getServicePrice(
            @Path("parkingFacilityId") parkingFacilityId: UUID,
            @Body permitPriceDTO: PermitPriceDTO
        ): Single<ServicePriceDTO>
    }

    interface FlashboxApi {
        /**
         * Both values are added to the query string; as non-null Kotlin Strings they are always
         * present when called from Kotlin.
         */
        @GET("/open/api/v2/zvs-flashbox-api/messages")
        fun getFlashboxMessages(@Query("environment") environment: String, @Query("scope") scope: String): Single<List<FlashboxMessage>>
    }

    interface LocationApi {
        @GET("/open/api/v2/parking-locations")
        fun getParkingLocations(): Single<List<ParkingLocationDTO>>
    }

    interface PaymentMethodApi {
        @GET("/api/v2/payment-methods")
        fun getPaymentMethods(): Single<List<PaymentMethodDTO>>

        @POST("/api/v2/payment-methods")
        fun createPaymentMethod(@Body paymentMethodDTO: PaymentMethodDTO): Single<PaymentMethodDTO>

        @DELETE("/api/v2/payment-methods/{alias}")
        fun deletePaymentMethod(@Path("alias") alias: String): Completable
    }

    interface ParkingPaySessionApi {
        @POST("/api/v2/parkingpay-sessions")
        fun postSession(@Header("deviceId") deviceId: String, @Body request: ParkingPaySessionRequest): Single<ParkingSessionResponse>
    }

    interface DisplayPriceApi {
        @GET("/open/api/v2/service-prices/{parkingFacilityId}")
        fun getExtensionDisplayPrice(@Path("parkingFacilityId") parkingFacilityId: String, @Query("parkingPermitId") parkingPermitId: String) : Single<DisplayPriceDTO>
    }

    /**
     * Lists the four /api/v2 resource prefixes declared above and no /open path. A new /api/v2
     * group added above is not covered by this list unless it is added here.
     */
    companion object {
        val paths = listOf(
            "/api/v2/license-plates",
            "/api/v2/payment-methods",
            "/api/v2/parking-permits",
            "/api/v2/parkingpay-sessions"
        )
    }
}
