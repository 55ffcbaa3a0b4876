package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Play services' LocationResult (not served): the newest fix.
 */
public class LocationResult {
    private final Location lastLocation;

    LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
