/*
 * Supplies device location as an RxJava stream from the fused location client. Each emitted fix is
 * stored in the shared companion field lastKnown. That field starts as a virtual placeholder that
 * marks "no fix yet". Request priority and minimum distance are fixed per instance at
 * construction. The minimum distance comes from remote config.
 */
package ch.sbb.prail2.client.android.data.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig
import com.google.android.gms.location.LocationRequest
import com.patloew.rxlocation.RxLocation
import io.reactivex.Observable

open class LocationProvider(context: Context, remoteConfigWrapper: RemoteConfig) {

    companion object {
        /**
         * The virtual location is recognised only by its provider string, so any real provider
         * name counts as a real fix.
         */
        fun createVirtualLocation() = Location(VIRTUAL_LOCATION)

        fun Location.isVirtualLocation() = provider == VIRTUAL_LOCATION

        /**
         * The newest fix that requestLocation delivered; a virtual location before the first one.
         */
        var lastKnown: Location = createVirtualLocation()

        /**
         * Only a real fix is accurate; the virtual placeholder is not.
         */
        fun isLocationAccurate(location: Location) = !location.isVirtualLocation()

        private const val VIRTUAL_LOCATION = "virtualLocation"
        /**
         * These are in milliseconds: updates every 10 s, but never faster than every 2 s.
         */
        private const val LOCATION_REFRESH_TIME = 10_000L
        private const val LOCATION_FASTEST_REFRESH_TIME = 2_000L
    }

    // Emulator images get high-accuracy priority
    private val priority = if (Build.PRODUCT?.contains("sdk_google_phone_x86") == true) {
        LocationRequest.PRIORITY_HIGH_ACCURACY
    } else {
        LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    private val fusedLocationClient = RxLocation(context)
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * This is the minimum movement in metres between updates. It is 100 m when remote config gives
     * no value.
     */
    private val accuracy: Float = remoteConfigWrapper.userLocationUpdateDistance?.toFloat() ?: 100f

    /**
     * Callers must hold location permission. Otherwise subscribing may fail with
     * SecurityException.
     */
    @Throws(SecurityException::class)
    @SuppressLint("MissingPermission")
    fun requestLocation(): Observable<Location> {

        val request = LocationRequest.Builder(LOCATION_REFRESH_TIME).apply {
            setPriority(priority)
            setMinUpdateIntervalMillis(LOCATION_FASTEST_REFRESH_TIME)
            setMinUpdateDistanceMeters(accuracy)
        }.build()

        // Every update replaces lastKnown before it reaches the subscriber.
        return fusedLocationClient.location().updates(request).doOnNext { lastKnown = it }
    }

    /**
     * Either provider being enabled counts as location available.
     */
    fun isLocationEnabled(): Boolean {
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }
}
