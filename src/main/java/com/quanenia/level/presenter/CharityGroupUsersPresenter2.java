/*
 * Loads a charity group's members page by page into the adapter and sends a friend request when a
 * non-friend is tapped. Requests go out through friendsApi tagged with a request code. Results
 * come back later on the ResultRelay bus to onResult, which dispatches on that code and then on
 * the result type. The loading flag keeps loadMore() from asking again until a non-empty page has
 * arrived, and loadCount doubles as the next page index. bus, friendsApi and adapter are
 * package-private and must be set before start().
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
import com.quanenia.level.view.adapter.AvatarUsersAdapter;
import com.quanenia.level.view.adapter.UsersAdapter;
import com.quanenia.level.view.dialogs.UiHelper;

import java.util.Collections;
import java.util.List;

public class CharityGroupUsersPresenter2 implements ResultCallback, Presenter {

    ApiClient friendsApi;
    AvatarUsersAdapter adapter;
    User user;
    ResultRelay bus;
    private CharityGroupUsersView view;
    /**
     * start() leaves this false, so no paging happens before the first page; it becomes true only
     * after a non-empty page and goes false again when loadMore() uses it.
     */
    private boolean loading;
    /**
     * Counts successful page results; a count of 0 marks the first one, which also scrolls to the
     * top. After one page it is 1, so loadMore() calls fetchAllUsersPage(1, 5).
     */
    private int loadCount = 0;
    private List<CharityGroupUser> users;
    /**
     * Remembered on tap so the code 6 success can mark that same row Pending.
     */
    private CharityGroupUser selectedUser;

    public CharityGroupUsersPresenter2(CharityGroupUsersView view) {
        this.view = view;
    }

    /**
     * Sorts in place by the elements' natural order, keeps the list as this.users, then binds the
     * adapter and installs the click listener.
     */
    private void showUsers(List<CharityGroupUser> users) {
        Collections.sort(users);
        this.users = users;
        adapter.setUsers(users);
        view.setAdapter(adapter);
        adapter.setUserClickListener(new UsersAdapter.UserClickListener() {
            @Override
            public void onUserClick(CharityGroupUser user) {
                selectedUser = user;
                // Only the "NotFriend" status sends a request; a tap on any other status only
                // records the selected user.
                switch (user.getFriendshipStatusForUser()) {
                    case "NotFriend":
                        view.showLoadingOverlay();
                        // request code 6: send friend request
                        friendsApi.sendFriendRequest(CharityGroupUsersPresenter2.this.user.getUsername(), user.getUsername(), 6);
                        break;
                }

            }
        });
    }

    private void addUsers(List<CharityGroupUser> users) {
        Collections.sort(users);
        // With no rows yet the page goes through showUsers so the adapter and listener get set up.
        // Later pages are appended, each sorted on its own rather than merged into the whole
        // order.
        if (this.users == null || this.users.isEmpty()) {
            showUsers(users);

        } else {
            this.users.addAll(users);
            adapter.addUsers(users);
        }
    }

    @Override
    public void start() {
        bus.subscribe(this);
        // request code 5: charity group members
        friendsApi.fetchAllUsers(5);
        loading = false;
    }

    @Override
    public void onResult(Result result) {
        switch (result.getCode()) {
            case 5:
                switch (result.getType()) {
                    // success
                    case 1:
                        addUsers((List<CharityGroupUser>) result.getData());
                        adapter.notifyDataSetChanged();
                        if (loadCount++ == 0) {
                            view.scrollToTop();
                        }
                        view.hideLoading();
                        // An empty page ends paging.
                        loading = !((List<CharityGroupUser>) result.getData()).isEmpty();
                        break;
                    // failure
                    case 2:

                        // The retry button appears only when the check returns true. The loading
                        // indicator is hidden either way.
                        if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(),view.getHostActivity()))
                        {
                            view.showRetryButton();
                        }
                        view.hideLoading();
                            break;
                    // complete
                    case 3:
                        view.hideLoading();
                        break;
                }
                break;
            // Any 314 result shows the server-unreachable snackbar and leaves loading and paging
            // state as they are.
            case 314:
                UiHelper.showSnackbar(view.getHostActivity(),"Unable to connect to the Level server. Please try again later.",null);
                break;

            case 6:
                switch (result.getType())
                {
                    case 1:
                        // Marks the tapped user Pending in the shared list and redraws the rows.
                        selectedUser.setFriendshipStatusForUser("Pending");
                        adapter.notifyDataSetChanged();
                        UiHelper.showSnackbar(view.getHostActivity(),"Friend request sent.",null);
                        break;
                    // The overlay is hidden and the snackbar appears whatever the network check
                    // returns; only the retry option depends on it.
                    case 2:
                        if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(),view.getHostActivity()))
                        {
                            view.showRetryFriendRequest();
                        }
                        view.hideLoadingOverlay();
                        UiHelper.showSnackbar(view.getHostActivity(),"Unable to connect to the Level server. Please try again later.",null);
                        break;
                    case 3:
                        view.hideLoadingOverlay();
                        break;
                    default:
                        UiHelper.showSnackbar(view.getHostActivity(),"Unable to connect to the Level server. Please try again later.",null);
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the entry equal to the given user and rebinds the whole list; null is ignored. The
     * user must already be present, because indexOf returns -1 otherwise and set then throws
     * IndexOutOfBoundsException.
     */
    public void updateUser(CharityGroupUser user) {
        if (user != null) {
            int index = users.indexOf(user);
            users.set(index, user);
            adapter.setUsers(this.users);
        }
    }

    public void filterUsers(CharSequence s) {
        adapter.filter(s);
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
     * The reply uses code 5, so it lands in the same handler as the first page. Clearing loading
     * before the reply keeps repeated scroll calls from sending duplicate page requests.
     */
    public void loadMore() {
        if (loading) {
            friendsApi.fetchAllUsersPage(loadCount, 5);
            loading = false;
            view.showMoreLoader();
        }
    }

    public interface CharityGroupUsersView {
        void setAdapter(AvatarUsersAdapter adapter);

        void showLoading();

        void hideLoading();

        void showMoreLoader();

        Activity getHostActivity();

        void scrollToTop();

        void showLoadingOverlay();


        void hideLoadingOverlay();

        void showRetryFriendRequest(); void showRetryButton();
    }

}
