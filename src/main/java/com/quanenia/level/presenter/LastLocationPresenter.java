package com.quanenia.level.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.levelandroidsdk.model.LastLocation;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.UiHelper;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for showing a user's last location and GPS data.
 */
public class LastLocationPresenter implements ResultCallback, Presenter {

    private static final String TAG = LastLocationPresenter.class.getSimpleName();

    /**
     * Relay of all events.
     */
    ResultRelay eventBus;

    /**
     * Repository for remote data querying.
     */
    ApiClient repository;

    /**
     * Current in memory user.
     */
    User user;

    /**
     * View behind this presenter.
     */
    private LastLocationView view;

    /**
     * Mapper for the cached location JSON.
     */
    private ObjectMapper mapper = new ObjectMapper();

    /**
     * Last location of user.
     */
    private LastLocation lastLocation;

    /**
     * If the presenter has started on the view.
     */
    private boolean started;

    /**
     * Creates a new last location presenter.
     * @param view View
     */
    public LastLocationPresenter(LastLocationView view) {
        this.view = view;
    }

    /**
     * Fill out views with most recent data.
     */
    private void showLastLocation() {
        view.hideProgress();
        view.showLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
        view.showGlassName(lastLocation.getGlassName());

        long time = lastLocation.getLastTimestamp();

        long diff = System.currentTimeMillis() - time;
        String s;
        // For example, 90,000,000 ms is 25 hours and shows "1 day". 5,400,000 ms is 1.5 hours and
        // shows "1 hr".
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        if (days > 0) {

            s = days + (days > 1 ? " days" : " day");
        } else {
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            if (hours > 0) {
                s = hours + (hours > 1 ? " hrs" : " hr");
            } else {
                long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                // Under one minute gives "0 min", since only counts above 1 take the plural.
                s = minutes + (minutes > 1 ? " mins" : " min");
            }
        }

        view.showTime(s, new Date(time));

    }

    @Override
    public void start() {
        // Subscribing comes first so that a result for the fetch below reaches onResult.
        eventBus.subscribe(this);
        view.showLoading();
        view.hideContent();

        String cachedLocation = view.getLastLocationJson();
        // A cached JSON string takes the place of a fetch, and TextUtils.isEmpty treats null as
        // empty. If the JSON fails to parse, only a log entry is written and no fetch is made.
        if (!TextUtils.isEmpty(cachedLocation)) {
            try {
                lastLocation = mapper.readValue(cachedLocation, LastLocation.class);
                // Before loadLocation has run, the location is only stored. loadLocation then shows it.
                if (started) {
                    showLastLocation();
                }
            } catch (IOException e) {
                Log.e(TAG, "last location decereal failed", e);
            }
        } else {
            repository.fetchLastLocation(user.getUsername());
        }
    }

    /**
     * Type 1 stores the location and shows it only once started. Type 2 shows retry only when the
     * network check returns true, and always hides progress. Type 3 only hides progress.
     */
    @Override
    public void onResult(Result result) {
        // result types: 1 success, 2 error; code 314 means the server could not be reached
        switch (result.getType()) {
            case 1:
                lastLocation = (LastLocation) result.getData();
                if (started) {
                    showLastLocation();
                }
                break;
            case 2:
                if (result.getCode() == 314) {
                    UiHelper.showSnackbar(view.getContext(), "Unable to connect to the Level server. Please try again later.",  null);
                }
                if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getContext()))
                    view.showRetry();

                view.hideProgress();
                break;
            case 3:
                view.hideProgress();
                break;
        }

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        eventBus.clear();
    }

    /**
     * Shows the last location if it is loaded, otherwise the retry state, and marks the presenter as started.
     */
    public void loadLocation() {
        if (lastLocation != null) {
            showLastLocation();
        } else {
            view.hideProgress();
            view.showRetry();
        }
        started = true;
    }

    /**
     * Views manipulated by last location.
     */
    public interface LastLocationView {
        void showTime(String time, Date lastTimestamp);
        void showLocation(double latitude, double longitude);
        void showGlassName(String glassName);
        void showRetry();
        void showLoading();
        void hideProgress();
        void hideContent();
        String getLastLocationJson();
        Activity getContext();
    }
}
