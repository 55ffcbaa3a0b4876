/*
 * Drives a friend-request screen through the bus. sendFriendRequest and loadProfile fire API calls
 * tagged with request codes, and onResult, subscribed in start(), routes replies by code and type
 * to view updates. On a send failure the loading indicator is always hidden, and on a profile
 * failure the error state is always shown. An extra message appears only when the network check
 * returns true. bus, friendsApi and user must be set by FriendRequestPresenter2_MembersInjector
 * before use.
 */
package com.quanenia.level.presenter;

import android.app.Activity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.UiHelper;

/**
 * Sends friend requests (code 1) and loads the requester's profile (code 13), and reacts to their results from
 * the bus.
 */
public class FriendRequestPresenter2 implements ResultCallback, Presenter {

    ResultRelay bus;
    ApiClient friendsApi;
    User user;
    private FriendRequestView view;

    public FriendRequestPresenter2(FriendRequestView view) {
        this.view = view;
    }

    @Override
    public void start() {
        bus.subscribe(this);

    }

    @Override
    public void onResult(Result result) {
        switch (result.getCode()) {
            // send friend request
            case 1:
                switch (result.getType()) {
                    // success
                    case 1:
                        view.showSendSuccess();
                        break;
                    // failure
                    case 2:
                        // The send error appears only when the network check returns true; the
                        // loading indicator is hidden either way.
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getHostActivity())) {
                            view.showSendError();
                        }
                        view.hideLoadingIndicator();
                        break;
                    // complete
                    case 3:
                        view.hideLoadingIndicator();
                        break;
                }
                break;

            // requester's profile
            case 13:
                switch (result.getType()) {
                    case 1:
                        // This local name shadows the user field: it is the profile from the
                        // result, not the sender.
                        CharityGroupUser user = (CharityGroupUser) result.getData();
                        view.showFriend(user);
                        break;
                    case 2:
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getHostActivity())) {
                            view.showMessage();
                        }
                        view.showError();
                        break;
                    case 3:
                        view.showError();
                        break;
                }
                break;

            case 314:
                UiHelper.showSnackbar(view.getHostActivity(), "Unable to connect to the Level server. Please try again later.", null);
                break;

        }
    }

    /**
     * Sends from the injected user's username to userId; the code 1 replies are handled in
     * onResult.
     */
    public void sendFriendRequest(String userId) {
        view.showSendProgress();
        friendsApi.sendFriendRequest(user.getUsername(), userId, 1);
    }

    /**
     * Passes the name on unchanged; the profile arrives in onResult as code 13 with a
     * CharityGroupUser as its data.
     */
    public void loadProfile(String friendUserNameEncoded) {
        friendsApi.fetchBasicProfile(friendUserNameEncoded, 13);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        bus.clear();
    }

    /**
     * Only forwards to the view; no request in this presenter is tied to this progress state.
     */
    public void showProgress() {
        view.showRemoveProgress();
    }

    public void hideProgress() {
        view.hideRemoveProgress();
    }

    public interface FriendRequestView {

        void showRemoveProgress();

        void hideRemoveProgress();

        void showFriend(CharityGroupUser user);

        Activity getHostActivity();

        void showError(); void showMessage();

        void hideLoadingIndicator();

        void showSendProgress();

        void showSendError();

        void showSendSuccess();
    }
}
