/*
 * Runs a paged list of a charity group's members. loadUsers shows any stored copy from the local
 * database and asks the server for the current page, and each server page comes back through the
 * event bus to onResult under tag 51. addUsers replaces or appends to the adapter's list,
 * depending on page, and page counts the server pages received so far. Clicking a member who is
 * not yet a friend sends a friend request tagged 68 and keeps that member in selectedUser, so the
 * success reply can mark it Pending. start must subscribe before replies can arrive.
 */
package com.quanenia.level.presenter;

import android.app.Activity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.leveldatabase.loader.DataLoader;
import com.quanenia.level.leveldatabase.query.BaseQueries;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.adapter.UsersAdapter;
import com.quanenia.level.view.dialogs.UiHelper;

import java.util.List;

public class CharityGroupUsersPresenter implements ResultCallback, Presenter {
    /**
     * eventBus, adapter, requestService and currentUser are package-private and must be set before
     * start, loadUsers or a click uses them.
     */
    ResultRelay eventBus;
    UsersAdapter adapter;
    ApiClient requestService;
    User currentUser;
    private CharityGroupUsersView view;

    /**
     * Counts the server pages received, and is also the page index sent with the next fetch: once
     * page 0 arrives this becomes 1, so loadMoreUsers asks for page 1.
     */
    private int page = 0;
    /**
     * Set true only after a non-empty page arrives and cleared when a fetch starts, so
     * loadMoreUsers sends at most one request per page received.
     */
    private boolean hasMoreUsers;

    private String groupId;
    private List<CharityGroupUser> users;
    /**
     * Users taken out of every loaded page by equals; may be null.
     */
    private List<CharityGroupUser> excludedUsers;
    /**
     * Member whose friend request is in flight; the tag 68 success branch marks it Pending.
     */
    private CharityGroupUser selectedUser;
    public CharityGroupUsersPresenter(CharityGroupUsersView view) {
        this.view = view;
    }

    private void addUsers(List<CharityGroupUser> users) {
        // Replaces rather than appends while page is 0, so the first server page overwrites the
        // stored copy instead of doubling it; the adapter and click listener are attached on this
        // path only.
        if(this.users == null || this.users.isEmpty() || page == 0) {
            this.users = users;
            adapter.setUsers(users);
            view.setAdapter(adapter);
            adapter.setUserClickListener(new UsersAdapter.UserClickListener() {
                @Override
                public void onUserClick(CharityGroupUser user) {
                    selectedUser = user;
                    // Only the NotFriend status sends a request; clicks on members with any other
                    // status do nothing.
                    switch(user.getFriendshipStatusForUser()) {
                        case "NotFriend":
                            view.showSendingRequest();
                            requestService.sendFriendRequest(currentUser.getUsername(), user.getUsername(), 68);
                            break;
                    }
                }
            });
        } else {
            // Later pages are appended to both the presenter's list and the adapter.
            this.users.addAll(users);
            adapter.addUsers(users);
        }
    }

    @Override
    public void start() {
        eventBus.subscribe(this);
    }

    /**
     * Called by event bus
     */
    @Override
    public void onResult(Result result) {
        // Type 1 is success and type 2 failure; type 3 is handled only by the code switch at the
        // end. The code is the tag passed with the request.
        int code = result.getCode();
        switch(result.getType()) {
            case 1:
                switch(code) {
                    // A page of users loaded
                    case 51:
                        view.hideLoading();
                        view.hideMoreLoader();
                        List<CharityGroupUser> list = (List<CharityGroupUser>) result.getData();
                        if(excludedUsers != null) {
                            for(CharityGroupUser user : excludedUsers) {
                                // Removes the first element equal to each excluded user.
                                list.remove(user);
                            }
                        }
                        addUsers(list);
                        page ++;
                        // Measured after excluded users are removed, so a page made up only of
                        // excluded users also ends paging.
                        hasMoreUsers = list.isEmpty() ? false : true;
                        return;
                    // A friend request was sent
                    case 68:
                        selectedUser.setFriendshipStatusForUser("Pending");
                        adapter.notifyDataSetChanged();
                        return;
                }
            // Type 1 results with any other code fall through to here and on to the code switch
            // below, where neither tag matches.
            case 3:
                break;
            case 2:
                switch(code) {
                    case 314:
                        UiHelper.showSnackbar(view.getActivity(), "Unable to connect to the Level server. Please try again later.", null);
                        break;
                    case 51:
                        view.hideLoading();
                        if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getActivity())) {
                            view.showRetry();
                        }
                        break;
                    case 68:
                        view.hideRequestProgress();
                        if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getActivity())) {
                            view.showRequestError();
                        }
                        break;
                }
                break;
            default:
                return;
        }
        // Reached after type 2 and type 3 results for tags 51 and 68; type 1 results with those
        // tags returned above.
        switch(code) {
            case 68:
                view.hideRequestProgress();
                break;
            case 51:
                view.hideLoading();
                break;
        }
    }

    public void updateUser(CharityGroupUser selectedUser) {
        // The user must already be in users, matched by equals; otherwise indexOf gives -1 and set
        // throws.
        int index = users.indexOf(selectedUser);
        users.set(index, selectedUser);
        // Passes the whole list to the adapter again rather than updating one row.
        adapter.setUsers(users);
    }

    public void loadUsers(final String groupId, final List<CharityGroupUser> excluded) {
        // Kept so loadMoreUsers can fetch further pages for the same group.
        this.groupId = groupId;
        view.showLoading();
        hasMoreUsers = false;
        excludedUsers = excluded;
        // The database copy is shown only when it is not empty and no server page has arrived
        // before it. The server request below is sent without waiting for it.
        DataLoader.loadCharityGroupUsers(groupId, new BaseQueries.ResultListener<List<CharityGroupUser>>() {
            @Override
            public void onResult(List<CharityGroupUser> result) {
                if(result != null && !result.isEmpty() && page == 0) {
                    view.hideLoading();
                    // Uses the excluded argument captured by this call, which the field also holds
                    // unless a later loadUsers replaced it.
                    if(excluded != null) {
                        for(CharityGroupUser user : excluded) {
                            result.remove(user);
                        }
                    }
                    addUsers(result);
                }
            }
        });
        // Fetches the index currently in page, tagged 51 so onResult routes the reply to the page
        // branch.
        requestService.fetchCharityMembers(groupId, page, 51);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
        // Clears the event bus that start subscribed this presenter to.
        eventBus.clear();
    }

    public void loadMoreUsers() {
        // Needs a prior non-empty page and a group from loadUsers; hasMoreUsers is cleared first,
        // so repeated scroll calls before the reply send only one fetch.
        if(hasMoreUsers && groupId != null) {
            hasMoreUsers = false;
            requestService.fetchCharityMembers(groupId, page, 51);
            view.showMoreLoader();
        }
    }

    /**
     * getActivity supplies the context for snackbars and network checks.
     */
    public interface CharityGroupUsersView {
        void setAdapter(UsersAdapter charityGroupUserAdapter);

        void showLoading();

        void hideLoading();

        void showRetry();

        void showSendingRequest();

        void hideRequestProgress();

        void showRequestError();

        void showMoreLoader();

        void hideMoreLoader();

        Activity getActivity();
    }
}
