package com.google.android.gms.maps.model;

/**
 * Stand-in for a Maps marker (Google Maps is not served): a pin placed on the map.
 */
public class Marker {
    public Marker() {
    }
}
