/*
 * Stand-in for RxLocation's FusedLocation (see RxLocation): updates from the platform's
 * LocationManager, GPS and network providers, at the request's interval and minimum distance,
 * beginning with the newest last known fix. Without location permission the Observable fails with
 * the platform's SecurityException.
 */
package com.patloew.rxlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;

public class FusedLocation {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;

    FusedLocation(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    public Observable<Location> updates(LocationRequest request) {
        return Observable.create(emitter -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            LocationListener listener = emitter::onNext;
            Location last = null;
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, request.getIntervalMillis(),
                            request.getMinUpdateDistanceMeters(), listener, Looper.getMainLooper());
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
            emitter.setCancellable(() -> manager.removeUpdates(listener));
            if (last != null) {
                emitter.onNext(last);
            }
        });
    }
}
