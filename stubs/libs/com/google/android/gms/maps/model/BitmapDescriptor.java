package com.google.android.gms.maps.model;

/**
 * Stand-in for a Maps marker image (Google Maps is not served): the drawable it is made from.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
