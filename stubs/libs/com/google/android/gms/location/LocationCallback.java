package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationCallback (not served).
 */
public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
