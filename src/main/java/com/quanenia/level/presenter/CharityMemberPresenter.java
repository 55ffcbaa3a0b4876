/*
 * Looks up one charity group member by username and picks the screen to show from the result.
 * searchByEmail sends the request, and onResult decides between the full profile, the found card
 * and a search error. It needs repository, user and eventBus injected first.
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
 * Presenter for one charity group member. The member is fetched under request code 15, and the
 * result arrives through the event bus, so start must subscribe before searchByEmail.
 */
public class CharityMemberPresenter
        implements ResultCallback, Presenter {

    ResultRelay eventBus;

    ApiClient repository;

    /**
     * The signed-in user, compared by username against the member found.
     */
    User user;

    public interface CharityMemberView {

        void onFriendFound(CharityGroupUser charityGroupUser);

        void showFriendProfile(CharityGroupUser charityGroupUser);

        void onSearchError();

        Activity getActivity();
    }

    private CharityMemberView view;

    public CharityMemberPresenter(CharityMemberView view) {
        this.view = view;
    }

    public void searchByEmail(String username) {
        repository.searchUserByEmail(username, 15);
    }

    @Override
    public void start() {
        eventBus.subscribe(this);
    }

    @Override
    public void onResult(Result event) {
        // Every code other than 15 and 314 is ignored. Code 314 shows the connection message
        // whether or not a search is pending.
        switch (event.getCode()) {
            case 15:
                switch (event.getType()) {
                    case 1: // member loaded
                        CharityGroupUser user = (CharityGroupUser) event.getData();

                        // A member with no friendship status produces no view call at all.
                        if(user.getFriendshipStatusForUser() != null) {
                            // A friend, or the signed-in user themselves, gets the full profile.
                            // Anyone else is reported as found.
                            if (user.getFriendshipStatusForUser().equals("Friend") ||
                                    user.getUsername().equals(this.user.getUsername())) {
                                view.showFriendProfile(user);
                            } else {
                                view.onFriendFound(user);
                            }
                        }

                        break;
                    case 2: // request failed
                        // The search error is shown only when the network check returns true.
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(),
                                view.getActivity())) {
                            view.onSearchError();
                        }
                        break;
                }
                break;
            case 314:
                UiHelper.showSnackbar(view.getActivity(),
                        "Unable to connect to the Level server. Please try again later.",
                        null);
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
        // Clears the event bus. start must run again to subscribe before further results arrive.
        this.eventBus.clear();
    }
}
