package com.quanenia.level.presenter;

import android.app.Activity;
import android.text.format.DateUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.UiHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Presenter to manipulate friend profile day views
 */
public class FriendDatePresenter implements ResultCallback, Presenter {

    /**
     * Relay of all event outcomes.
     */
    ResultRelay eventBus;

    /**
     * A repository for fetching account data.
     */
    ApiClient repository;

    /**
     * Currently logged in user.
     */
    User user;

    /**
     * Date this view is receiving profile data for.
     */
    private Date since;

    /**
     * View the presenter manipulates.
     */
    private FriendDateView view;

    /**
     * Username of the friend on the view.
     */
    private String friendId;

    /**
     * Creates a new friend date presenter.
     * @param view to manipulate
     */
    public FriendDatePresenter(final FriendDateView view) {
        this.view = view;

    }

    /**
     * Subscribes to results and defaults the date to now.
     */
    @Override
    public void start() {
        // since is only defaulted when unset, so a date given to setSince before start is kept.
        eventBus.subscribe(this);

        if (since == null) {
            since = new Date();
        }
    }

    /**
     * Dispatch is by request code first, then by type, so the 314 branch runs whatever the type.
     */
    @Override
    public void onResult(Result result) {
        // request codes: 8 friend profile, 9 friend update, 314 server could not be reached
        switch (result.getCode()) {
            case 8:
                // result types: 1 success, 2 error
                switch (result.getType()) {
                    case 1:
                        FriendProfile friendProfile = (FriendProfile) result.getData();
                        view.showProfile(friendProfile, since, user.getUsername());
                        // The next-day arrow is disabled only when since falls on today.
                        if (DateUtils.isToday(since.getTime())) {
                            view.disableNextDay();
                        }
                        view.refreshData();
                        break;
                    case 2:
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getContext()))
                            view.showRetry();
                        view.hideRefresh();
                        view.hideLoadingState();
                        break;
                    case 3:
                        view.hideRefresh();
                        view.hideLoadingState();
                        break;
                }
                break;
            case 314:
                // The server snackbar appears only when the network check returns true.
                if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getContext()))
                    UiHelper.showSnackbar(view.getContext(), "Unable to connect to the Level server. Please try again later.", null);
                break;
            case 9:
                switch (result.getType()) {
                    case 1:
                        view.finish();
                        break;
                    case 2:
                        // showMessage depends on the network check, while showError runs either
                        // way.
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getContext()))
                            view.showMessage();
                        view.showError();
                        break;
                    case 3:
                        view.showError();
                        break;
                }
                break;
        }

    }

    /**
     * Sets the friend and requests their profile for the current date.
     * @param username username
     */
    public void setFriend(final String username) {
        this.friendId = username;
        // Code 8 routes the result to the profile branch. since must already be set by start or
        // setSince.
        repository.fetchFriendProfile(friendId, since, 8);
    }

    @Override
    public void stop() {
        eventBus.clear();
    }

    /**
     * Change the date set for the view.
     * @param since Date to be now on date.
     */
    public void setSince(final Date since) {
        this.since = since;
    }

    /**
     * Hides the content and sends an update for the given friend.
     * @param username username
     */
    public void removeFriend(final String username) {
        view.hideContent();
        // The username goes in a one-element array. Code 9 routes the result to the branch that
        // finishes the view on success.
        repository.updateFriends(user.getUsername(), new String[]{username}, 9);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Show previous day on view refreshing all data and views displaying date.
     */
    public void previousDay() {
        // Calendar.add steps one calendar day and crosses month and year ends: 1 March becomes the
        // last day of February.
        Calendar cal = Calendar.getInstance();
        cal.setTime(since);
        cal.add(Calendar.DATE, -1);
        view.showSince(cal.getTime());

        // since is updated before the fetch below, which reads the field.
        this.setSince(cal.getTime());
        view.enableNextDay();
        repository.fetchFriendProfile(friendId, since, 8);
    }

    /**
     * Show next day on view refreshing all data and views displaying date
     */
    public void nextDay() {
        long currentState = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTime(since);
        // The date only moves forward while it is before today, so it never passes today.
        // Otherwise it stays and the next-day arrow is disabled. The fetch below runs in both cases.
        if (!DateUtils.isToday(since.getTime()) && since.getTime() < currentState) {
            cal.add(Calendar.DATE, 1);
            since = cal.getTime();
            view.showSince(cal.getTime());
            // After moving, the next-day arrow is disabled only when the new date falls on today.
            if (DateUtils.isToday(since.getTime())) {
                view.disableNextDay();
            }
        } else {
            view.disableNextDay();
        }

        repository.fetchFriendProfile(friendId, since, 8);
    }

    /**
     * Views manipulated by presenter.
     */
    public interface FriendDateView {
        Activity getContext();
        void showSince(Date date);
        void finish();
        void showRetry();
        void showError();
        void disableNextDay();
        void hideContent();
        void hideLoadingState();
        void hideRefresh();
        void showMessage();
        void enableNextDay();
        void refreshData();
        void showProfile(FriendProfile friendProfile, Date since, String username);
    }
}
