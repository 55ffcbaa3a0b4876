package com.quanenia.level.presenter;

import android.app.Activity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.UiHelper;

import java.util.Date;

/**
 * Presenter for user requests for friends posts.
 */
public class FriendRequestPresenter implements ResultCallback, Presenter {

    /**
     * Result relay for outcomes.
     */
    ResultRelay eventBus;

    /**
     * Repository for fetching remote data.
     */
    ApiClient repository;

    /**
     * Currently logged in user.
     */
    User user;

    /**
     * View for manipulation of user interface.
     */
    private FriendRequestView view;

    /**
     * Creates a new instance of a friend request presenter
     * @param view view
     */
    public FriendRequestPresenter(FriendRequestView view) {
        this.view = view;

    }

    @Override
    public void start() {
        eventBus.subscribe(this);
        // start only shows loading. like must be called to send a request.
        view.showLoading();
    }

    /**
     * Requests data for the given user and date.
     * @param username username
     * @param since date
     */
    public void like(String username, Date since) {
        // Code 3 routes the result to the first branch of onResult.
        repository.postLike(username, since, 3);
    }

    /**
     * Dispatch is by request code, then type. Success results for codes 3 and 14 are not acted on.
     * Code 314 shows the snackbar with no network check.
     */
    @Override
    public void onResult(Result result) {
        // result types: 2 error; code 314 means the server could not be reached
        switch (result.getCode()) {
            case 3:
                switch (result.getType()) {
                    case 2:
                        // Retry is shown only when the check returns true, and loading is hidden
                        // either way.
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity()))
                            view.showRetry();
                        view.hideLoading();
                        break;
                    case 3:
                        view.hideLoading();
                        break;
                }
                break;
            case 14:
                switch (result.getType()) {
                    case 2:
                        // Error is shown only when the check returns true, and content is shown
                        // either way.
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity()))
                            view.showError();
                        view.showContent();
                        break;
                    case 3:
                        view.showContent();
                        break;
                }
                break;
            case 314:
                UiHelper.showSnackbar(view.getHostActivity(), "Unable to connect to the Level server. Please try again later.", null);
                break;
        }
    }

    /**
     * Sends an update from the current user for the given friend and date.
     * @param updateZone Friend to update.
     * @param since Date to update.
     */
    public void unlike(String updateZone, Date since) {
        // The current user is sent first. Code 14 routes the result to its branch.
        repository.deleteLike(user.getUsername(), updateZone, since, 14);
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
     * View manipulated by the friend request presenter.
     */
    public interface FriendRequestView {
        void showLoading();
        Activity getHostActivity();
        void hideLoading();
        void showRetry();
        void showContent();
        void showError();
    }
}
