package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * Stand-in for Google Maps' map (a renderer, not served): no map is drawn. The map's view shows,
 * as text, where the camera looks and the last pin with its image. Info windows open only when a
 * pin is tapped, which this stand-in has no way to do, so the adapter is not asked.
 */
public class GoogleMap {
    private final TextView view;
    private CameraPosition camera;
    private MarkerOptions pin;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        pin = options;
        show();
        return new Marker();
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        if (camera != null && camera.target != null) {
            text.append(String.format(Locale.US, "Map at %.5f, %.5f (zoom %.0f)",
                    camera.target.latitude, camera.target.longitude, camera.zoom));
        }
        if (pin != null && pin.getPosition() != null) {
            text.append(String.format(Locale.US, "\nPin at %.5f, %.5f",
                    pin.getPosition().latitude, pin.getPosition().longitude));
            if (pin.getIcon() != null) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, pin.getIcon().getResourceId(), 0, 0);
            }
        }
        view.setText(text);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
