package com.google.android.gms.maps;

/**
 * Stand-in for the Maps ready callback (Google Maps is not served).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
