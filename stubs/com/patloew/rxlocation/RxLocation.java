/*
 * Stand-in for RxLocation (com.patloew.rxlocation), whose fused location needs Google Play services,
 * which this host lacks. Location updates come from the platform's LocationManager instead (see
 * FusedLocation). Only the members the app calls.
 */
package com.patloew.rxlocation;

import android.content.Context;

public class RxLocation {

    private final Context context;

    public RxLocation(Context context) {
        this.context = context.getApplicationContext();
    }

    public FusedLocation location() {
        return new FusedLocation(context);
    }
}
