/*
 * Shows the friends list for one day and handles likes. setDate must set the date first, and
 * reloadFriends fetches the list under code 4. onResult builds it: the first result after a reset
 * picks the selected friend and pins it on top, and later results are added as further friends.
 * Like and unlike requests use their own callbacks and share a pending set that prevents
 * duplicates. Day navigation changes the date and reloads.
 */
package com.quanenia.level.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.leveldatabase.query.StepDayHelper;
import com.quanenia.level.model.Friend;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.widget.TSnackbar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FriendsDayPresenter
        implements ResultCallback, Presenter {

    ResultRelay eventBus;

    ApiClient repository;

    User user;

    public interface FriendsDayView {

        void showError(String error, TSnackbar.SnackbarCallback callback);

        void showServerError();

        void showDate(Date date);

        void showTodayLabel();

        void showPastDateLabel();

        void showFriendProgress();

        void hideFriendProgress();

        void showFriendRetry();

        void hideGoalProgress();

        void showGoalRetry();

        void clearFriends();

        void showFriends(List<Friend> friends);

        void showOtherFriends(List<Friend> friends);

        void showSelectedFriend(Friend friend);

        void hideLoading();

        void hideRefresh();

        Activity getActivity();

        void showNoFriends();

        void showSummary();
    }

    /**
     * Used only to read the local step total for today.
     */
    private Context context;
    /**
     * Usernames with a like or unlike request in flight. An entry blocks further requests for that
     * name until it is released.
     */
    private List<String> pendingUsernames;

    private FriendsDayView view;

    private Friend selectedFriend;
    /**
     * Must be set through setDate before any fetch, like or day change, because all of them read
     * it.
     */
    private Date date;
    /**
     * 0 until the first list after a reset has been handled, and then counted up once for each
     * later list. It is also sent with each fetch.
     */
    private int loadCount;
    /**
     * True when the last code-4 result left a non-empty list. reloadIfChanged fetches only while
     * it is true.
     */
    private boolean hasFriends;

    public FriendsDayPresenter(Context context, FriendsDayView view) {
        this.view = view;
        this.loadCount = 0;
        this.context = context;

        this.pendingUsernames = new ArrayList<>();
    }

    @Override
    public void start() {
        this.eventBus.subscribe(this);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // Every resume reloads the list from scratch for the current date.
        reloadFriends();
    }

    @Override
    public void stop() {
        this.eventBus.clear();
    }

    @Override
    public void onResult(Result event) {
        // Loading is hidden for every event, whatever its code.
        view.hideLoading();

        switch (event.getCode()) {
            case 4:
                switch (event.getType()) {
                    case 1: // data loaded
                        final Date viewedDate = date;

                        view.clearFriends();

                        List<Friend> friendList = (List<Friend>) event.getData();

                        // On a first load, a result holding only the signed-in user counts as no
                        // friends: that entry is removed and the empty list is shown. loadCount is
                        // not incremented here, so the next result is still handled as a first
                        // load.
                        if (friendList.size() == 1 &&
                                loadCount == 0 &&
                                friendList.get(0)
                                        .getUsername()
                                        .equals(user.getUsername())
                                ) {
                            selectedFriend = friendList.remove(friendList.size() - 1);
                            view.showSelectedFriend(selectedFriend);
                            view.showFriends(friendList);
                            view.showNoFriends();
                        } else if (loadCount++ == 0) {
                            // The last entry becomes the selected friend. The rest are sorted, and
                            // it is then put back at index 0.
                            selectedFriend = friendList.remove(friendList.size() - 1);

                            Collections.sort(friendList);

                            // Only today's percent is recomputed from local steps. For example,
                            // 4500 steps against a base goal of 6000 gives 0.75 times 100, which
                            // is 75. A base goal of 0 gives float infinity, cast to
                            // Integer.MAX_VALUE, or NaN, cast to 0, when steps are also 0.
                            if (DateUtils.isToday(viewedDate.getTime())) {
                                int steps = StepDayHelper.getTotalStepsForDay(context, viewedDate);

                                selectedFriend.setDailyGoalPercent(
                                        (int) ((((float) steps /
                                                (float) selectedFriend.getBaseGoal())) *
                                                100));
                            }

                            friendList.add(0, selectedFriend);

                            view.showSelectedFriend(selectedFriend);
                            view.showFriends(friendList);
                            view.showSummary();
                        } else {
                            view.showOtherFriends(friendList);
                        }

                        hasFriends = !friendList.isEmpty();

                        break;
                    case 2: // request failed
                        if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(),
                                view.getActivity())) {
                            view.showServerError();
                        }

                        // The refresh indicator is hidden even when the network check returns
                        // false.
                        view.hideRefresh();

                        break;
                    case 3: // request finished
                        view.hideRefresh();
                        break;
                }
                break;
            // The connection message is shown only when the network check returns true.
            case 314:
                if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(),
                        view.getActivity())) {
                    view.showError("Unable to connect to the Level server. Please try again later.",
                            null);
                }
                break;
        }
    }

    public void likeFriend(final String username) {
        if (!pendingUsernames.contains(username)) {
            pendingUsernames.add(username);

            repository.postLike(username, date, new ResultCallback() {
                @Override
                public void onResult(Result event) {
                    switch (event.getType()) {
                        case 2:
                            // On failure, the username is released only when the network check
                            // returns true. The progress indicator is hidden either way.
                            if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(),
                                    view.getActivity())) {
                                view.showFriendRetry();

                                pendingUsernames.remove(username);
                            }

                            view.hideFriendProgress();

                            break;
                        // Type 3 ends the request: the progress indicator is hidden and the
                        // username is released.
                        case 3:
                            view.hideFriendProgress();

                            pendingUsernames.remove(username);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Only updates the date label. Nothing is fetched until a reload.
     */
    public void setDate(Date date) {
        this.date = date;

        if (DateUtils.isToday(date.getTime())) {
            view.showTodayLabel();
        } else {
            view.showPastDateLabel();
        }
    }

    /**
     * This shares the pending set with likeFriend, so an in-flight request of either kind
     * blocks the other for the same username.
     */
    public void unlikeFriend(final String username) {
        if (!pendingUsernames.contains(username)) {
            pendingUsernames.add(username);

            // Unlike sends both the signed-in username and the target, while likeFriend sends only
            // the target.
            repository.deleteLike(user.getUsername(), username, date, new ResultCallback() {
                @Override
                public void onResult(Result event) {
                    switch (event.getType()) {
                        case 2:
                            if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(),
                                    view.getActivity())) {
                                view.showGoalRetry();

                                pendingUsernames.remove(username);
                            }

                            view.hideGoalProgress();

                            break;
                        case 3:
                            view.hideGoalProgress();

                            pendingUsernames.remove(username);
                            break;
                    }
                }
            });
        }
    }

    public void reloadFriends() {
        // Resetting to 0 makes the next code-4 result rebuild the list and pick the selected
        // friend again.
        loadCount = 0;

        // Uses the same code 4 that the fetch below uses and that onResult matches.
        repository.cancelRequest(4);

        view.showFriendProgress();

        repository.fetchFriendsOnDate(user.getUsername(),
                date,
                loadCount,
                4);

        // Cleared after the request is issued. A non-empty result sets it again.
        hasFriends = false;
    }

    public void reloadIfChanged() {
        // Unlike reloadFriends, this keeps loadCount and cancels nothing. Once loadCount is above
        // 0, the result goes to showOtherFriends.
        if (hasFriends) {
            view.showFriendProgress();

            repository.fetchFriendsOnDate(user.getUsername(),
                    date,
                    loadCount,
                    4);

            hasFriends = false;
        }
    }

    /**
     * For example, today 10:00 becomes yesterday 10:00. setDate shows the past label, which is
     * then shown again before the reload.
     */
    public void goToPreviousDay() {
        Calendar dateTime = Calendar.getInstance();

        dateTime.setTime(date);
        dateTime.add(Calendar.DATE, -1);

        view.showDate(dateTime.getTime());

        setDate(dateTime.getTime());

        view.showPastDateLabel();

        reloadFriends();
    }

    /**
     * This advances only when the current date is a day before today. For example, with yesterday
     * 09:00 and now today 08:00, it moves to today 09:00 and shows the today label because the new
     * date falls on today.
     */
    public void goToNextDay() {
        long now = System.currentTimeMillis();
        Calendar dateTime = Calendar.getInstance();

        dateTime.setTime(date);

        if (!DateUtils.isToday(date.getTime()) && date.getTime() < now) {
            dateTime.add(Calendar.DATE, 1);

            date = dateTime.getTime();

            view.showDate(dateTime.getTime());

            if (DateUtils.isToday(dateTime.getTimeInMillis())) {
                view.showTodayLabel();
            }

            reloadFriends();
        } else {
            // A date on today, or one after now, stays unchanged and only the today label is
            // shown.
            view.showTodayLabel();
        }
    }
}
