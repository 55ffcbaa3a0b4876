package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services' LocationServices (the fused location provider needs the Play
 * services app as host): the client hands on to the platform LocationManager.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
