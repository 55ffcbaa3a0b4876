/*
 * Shows where the glasses were last seen on a map. The presenter calls showLoading, which
 * asynchronously requests the map; once it is ready, the map is stored, presenter.loadLocation
 * runs and the info window adapter is installed. showLocation then centers the camera, pins a
 * marker and starts background reverse geocoding, whose result replaces the shared address text
 * and reinstalls the adapter. hideContent and hideProgress show and dismiss a progress dialog, and
 * showTime and showGlassName fill the header texts.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quanenia.level.R;
import com.quanenia.level.levelandroidsdk.ble.helper.FileHelper;
import com.quanenia.level.presenter.LastLocationPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.widget.CustomTypefaceSpan;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FindGlassActivity extends ToolbarActivity
        implements LastLocationPresenter.LastLocationView {
    /**
     * Full month name, day, year and 12-hour time with AM or PM, in the device locale.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy h:mm a", Locale.getDefault());
    private GoogleMap map;
    private ProgressDialog progressDialog;
    @BindView(R.id.last_seen_time)
    TextView lastSeenTimeTxt;
    @BindView(R.id.glasses_name)
    TextView glassesNameTxt;
    /**
     * Created in onCreate and held in static fields; only lightSpan is applied, in showTime.
     */
    private static Typeface lightTypeface;
    private static Typeface boldTypeface;
    private static TypefaceSpan lightSpan;
    private static TypefaceSpan boldSpan;
    /**
     * Text shown in the marker's info window: first the getting_address string, later the geocoded
     * result or address_unavailable.
     */
    @BindString(R.string.getting_address)
    String address;
    private static final String logTag = FindGlassActivity.class.getSimpleName();
    private LastLocationPresenter presenter;

    /**
     * Geocodes off the main thread and applies the result on it, in onPostExecute.
     */
    private void resolveAddress(final LatLng location) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    Geocoder coder = new Geocoder(FindGlassActivity.this, Locale.getDefault());
                    // Asks for at most one match.
                    List<Address> addresses = coder.getFromLocation(location.latitude,
                            location.longitude, 1);

                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        StringBuilder addressSb = new StringBuilder();
                        // If the address has no lines, getMaxAddressLineIndex gives -1, the loop
                        // is skipped and null is returned.
                        int i, count = address.getMaxAddressLineIndex();

                        // Joins the lines, skipping empty ones and the country. E.g. lines A, B
                        // and the country name give A, then a comma because B follows, then B with
                        // no comma because the next line is the country, giving "A, B".
                        for (i = 0; i <= count; ++i) {
                            String partAdrs = address.getAddressLine(i);

                            if (TextUtils.isEmpty(partAdrs) ||
                                    partAdrs.equalsIgnoreCase(address.getCountryName())) {
                                continue;
                            }

                            addressSb.append(partAdrs);
                            // A separator is added only when the next line will itself be
                            // appended.
                            if ((i + 1) <= count) {
                                String nextStr = address.getAddressLine(i + 1);

                                if (!TextUtils.isEmpty(nextStr) &&
                                        !nextStr.equalsIgnoreCase(address.getCountryName())) {
                                    addressSb.append(", ");
                                }
                            } else if (i < count) {
                                addressSb.append(", ");
                            }
                        }
                        if (addressSb.length() > 0) {
                            return addressSb.toString();
                        }
                    }
                } catch (IOException | IllegalArgumentException ex) {
                    Log.e(logTag, "error setting address", ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String address) {
                // An empty or null result falls back to address_unavailable.
                FindGlassActivity.this.address = TextUtils.isEmpty(address) ?
                        getString(R.string.address_unavailable) : address;
                // Reinstalls the adapter so the next info window is built with the new text.
                updateInfoWindow();
            }
        }.execute();
    }

    private void updateInfoWindow() {
        // Returning a full view from getInfoWindow replaces the default window frame, and the view
        // is inflated anew each time with the current address.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker m) {
                View view = FindGlassActivity.this.getLayoutInflater().inflate(R.layout.info_window_layout, null);

                ((TextView) view.findViewById(R.id.pinned_address_txt)).setText(address);
                return view;
            }

            @Override
            public View getInfoContents(Marker m) {
                return null;
            }
        });
    }

    @Override
    protected Presenter createPresenter() {
        return createLastLocationPresenter();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // Requests the map only once; later calls do nothing while a map is held.
        if (map == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The location is loaded only after the map exists, since showLocation draws
                    // on it.
                    if (googleMap != null) {
                        map = googleMap;
                        presenter.loadLocation();
                        updateInfoWindow();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Requires map to be set. Geocoding starts first so it runs while the camera moves to zoom 14
     * and the marker is added.
     */
    @Override
    public void showLocation(double latitude, double longitude) {
        LatLng pinnedLocation = new LatLng(latitude, longitude);

        resolveAddress(pinnedLocation);
        CameraPosition cp = new CameraPosition.Builder().target(pinnedLocation).zoom(14).build();

        map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
        final MarkerOptions pinMarker = new MarkerOptions().position(pinnedLocation);

        pinMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_pin));
        map.addMarker(pinMarker);
    }

    protected void attachPresenter(com.quanenia.level.di.AppComponent component, LastLocationPresenter presenter) {
        component.inject(presenter);
    }

    @Override
    protected void attachPresenter(com.quanenia.level.di.AppComponent component, Presenter presenter) {
        attachPresenter(component, (LastLocationPresenter) presenter);
    }

    @Override
    public void showTime(String timeInText, Date lastSeenTime) {
        // Prefixes "Last seen: " to the formatted time and sets the whole text in the light
        // typeface.
        String t = "Last seen: " + dateFormat.format(lastSeenTime);
        final SpannableStringBuilder sb = new SpannableStringBuilder(t);

        sb.setSpan(lightSpan, 0, t.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        lastSeenTimeTxt.setText(sb);
    }

    @Override
    public void hideContent() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void showGlassName(String glassName) {
        // A null name shows as empty; otherwise it is shown uppercased.
        String eyeLevelName = (glassName == null) ? "" : glassName;

        glassesNameTxt.setText(eyeLevelName.toUpperCase());
    }

    @Override
    public void showRetry() {
        Toast.makeText(getApplicationContext(), "Failed to get location of your glasses",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getLastLocationJson() {
        // Reads the stored last-location JSON from a fixed file name through FileHelper.
        return FileHelper.read(getApplicationContext(), "com.theshopatvsp.level.last.user.location.file");
    }

    @Override
    public Activity getContext() {
        return this;
    }

    protected LastLocationPresenter createLastLocationPresenter() {
        presenter = new LastLocationPresenter(this);
        return presenter;
    }

    /**
     * Binding comes after setContentView so the views exist; the dialog message is set here, so
     * hideContent only has to show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_glass);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.find_my_glasses_progress));
        lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        boldSpan = new CustomTypefaceSpan("", boldTypeface);
        lightSpan = new CustomTypefaceSpan("", lightTypeface);
        setTitle("FIND MY GLASSES");
    }
}
