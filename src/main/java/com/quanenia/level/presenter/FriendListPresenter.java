package com.quanenia.level.presenter;

import android.app.Activity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.FriendLike;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.UiHelper;

import java.util.Date;
import java.util.List;

/**
 * Presenter to manipulate the list of all user's friends
 */
public class FriendListPresenter implements ResultCallback, Presenter {

    /**
     * Results bus
     */
    ResultRelay eventBus;

    /**
     * User repository
     */
    ApiClient repository;

    /**
     * Currently logged in user
     */
    User user;

    /**
     * View
     */
    private FriendListView view;

    /**
     * Current page the list is on
     */
    private int page = 0;

    /**
     * Date used when loading more pages.
     */
    Date since;

    /**
     * Whether there is more data
     */
    private boolean hasMore;

    /**
     * Creates a new presenter
     * @param view to manipulate
     */
    public FriendListPresenter(FriendListView view, Date since) {
        this.view = view;
        this.since = since;
    }

    @Override
    public void start() {
        eventBus.subscribe(this);
    }

    /**
     * Dispatch is by request code, then type. Code 7 comes from the paged requests, 8 from
     * requestProfile, 3 from like and 14 from unlike. getHostActivity returns the Activity
     * used as context.
     */
    @Override
    public void onResult(Result result) {
        // request codes: 7 friend like pages, 8 friend profile, 314 server could not be reached
        switch (result.getCode()) {
            case 7:
                // result types: 1 success, 2 error
                switch (result.getType()) {
                    case 1:
                        List<FriendLike> friends = (List<FriendLike>) result.getData();
                        for (FriendLike item :
                                friends) {
                            // Entries started by the current user get the R.string.me text as
                            // their initiator name. user.getUsername() must not be null.
                            item.setInitiatorRealName(user.getUsername().equals(item.getInitiatorUsername()) ? view.getString(R.string.me) : item.getInitiatorRealName());
                        }

                        // Post-increment: the first success replaces the list and later ones
                        // append. page then holds the next index to request, so after two
                        // successes page is 2.
                        if (page++ == 0) {
                            view.showFriends(friends);
                        } else {
                            view.appendFriends(friends);
                        }

                        // An empty or null page clears hasMore, which stops loadMore.
                        hasMore = friends != null && !friends.isEmpty();

                        break;
                    case 2:
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity()))
                            view.showLoadMore();
                        view.hideLoading();
                        break;
                    case 3:
                        view.hideLoading();
                        break;
                }
                break;
            case 8:
                switch (result.getType()) {
                    case 1:
                        FriendProfile profile = (FriendProfile) result.getData();
                        view.showProfile(profile);
                        break;
                    case 2:
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity()))
                            view.showLoadMore();
                        view.hideRetry();
                        break;
                    case 3:
                        view.hideRetry();
                        break;
                }
                break;
            case 314:
                // Shown with no network check.
                UiHelper.showSnackbar(view.getHostActivity(), "Unable to connect to the Level server. Please try again later.", null);
                break;
            case 14:
                switch (result.getType()) {
                    case 2:
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity()))
                            view.showError();
                        view.hideContent();
                        break;
                    case 3:
                        view.hideContent();
                        break;
                }
                break;
            case 3:
                switch (result.getType()) {
                    case 2:
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity()))
                            view.showRetry();
                        view.hideLoading();
                        view.hideRetry();
                        break;
                    case 3:
                        view.hideRetry();
                        break;
                }
                break;
        }

    }

    /**
     * Requests the next page if the last page had data.
     * @param update username
     */
    public void loadMore(String update) {
        // hasMore is cleared before the request, so repeated calls send only one until a non-empty
        // page sets it again. After an error it stays false.
        if (hasMore) {
            hasMore = false;
            // Uses the stored since, from the constructor or setSince, with the current page.
            repository.fetchLikes(update, this.since, 7, page);
        }
    }

    /**
     * Shows loading and requests the current page for the given date.
     * @param update username
     * @param since date
     */
    public void refreshFriendList(String update, Date since) {
        view.showLoading();
        // page is not reset here, and since is passed without being stored.
        repository.fetchLikes(update, since, 7, page);
        // Cleared so that loadMore waits for this result.
        hasMore = false;
    }

    /**
     * Sets the date used when loading more pages.
     * @param update date
     */
    public void setSince(Date update) {
        this.since = update;
    }

    /**
     * Requests data for the given user and date.
     * @param username username
     * @param strings date
     */
    public void like(String username, Date strings) {
        repository.postLike(username, strings, 3);
    }

    @Override
    public void pause() {

    }

    /**
     * Sends an update from the current user for the given friend and date.
     * @param to username
     * @param since date
     */
    public void unlike(String to, Date since) {
        repository.deleteLike(user.getUsername(), to, since, 14);
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        eventBus.clear();
    }

    /**
     * Requests the profile of a friend for a date.
     * @param username username
     * @param strings date
     */
    public void requestProfile(String username, Date strings) {
        repository.fetchFriendProfile(username, strings, 8);
    }

    /**
     * Current user
     * @return user
     */
    public User getUser() {
        return user;
    }

    /**
     * View to manipulate list
     */
    public interface FriendListView {
        void hideRetry();
        void showLoading();
        Activity getHostActivity();
        void showLoadMore();
        void showProfile(FriendProfile friendProfile);
        void showFriends(List<FriendLike> friends);
        void appendFriends(List<FriendLike> friends);
        void showRetry();
        void hideLoading();
        void hideContent();
        String getString(int resId);

        void showError();
    }
}
