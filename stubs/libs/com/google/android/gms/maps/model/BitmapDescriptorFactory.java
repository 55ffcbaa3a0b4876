package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps BitmapDescriptorFactory (Google Maps is not served).
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
