/*
 * Shows and updates the current user's push-notification settings. start fills the toggles from
 * the cached User. Each setter records in settingType which setting it is changing before it sends
 * the update, so the single onResult handler knows which flag to flip on success or which toggle
 * to revert on failure. Only one update is tracked at a time: a second setter call before the
 * reply overwrites settingType.
 */
package com.quanenia.level.presenter;

import android.app.Activity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.leveldatabase.loader.DataLoader;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.widget.TSnackbar;

public class NotificationSettingsPresenter implements ResultCallback, Presenter {
    ResultRelay eventBus;
    UserSessionStore localStore;
    ApiClient requestService;
    User currentUser;
    private NotificationSettingsView view;
    /**
     * Copied from currentUser in start, so the setters and clearNotificationCache need start to
     * have run first.
     */
    private String username;
    // Setting being updated: -1 none, 0 friend requests, 1 comments, 2 likes
    private int settingType = -1;

    public NotificationSettingsPresenter(NotificationSettingsView view) {
        this.view = view;
    }

    @Override
    public void start() {
        username = currentUser.getUsername();
        view.setNotificationToggles(currentUser.isNotifyingFriendRequests(), currentUser.isNotifyingComments(), currentUser.isNotifyingLikes());
        view.showSettings();
        eventBus.subscribe(this);
    }

    /**
     * Called by event bus
     */
    @Override
    public void onResult(Result result) {
        switch(result.getType()) {
            case 1:
                // Success flips the cached flag instead of storing the requested value. Example:
                // with isNotifyingLikes true and settingType 2, success sets it false, whatever
                // isOn was sent.
                switch(settingType) {
                    case 0:
                        currentUser.setNotifyingFriendRequests(!currentUser.isNotifyingFriendRequests());
                        break;
                    case 2:
                        currentUser.setNotifyingLikes(!currentUser.isNotifyingLikes());
                        break;
                    case 1:
                        currentUser.setNotifyingComments(!currentUser.isNotifyingComments());
                        break;
                }
                // Reset only on success; a failure leaves settingType at its last value.
                settingType = -1;
                break;
            case 3:
                break;
            case 2:
                // Switches the view toggle back for friend requests (0) and likes (2).
                switch(settingType) {
                    case 0:
                        view.revertFriendRequestSetting();
                        break;
                    case 2:
                        view.revertLikeSetting();
                        break;
                }
                view.hideProgress();
                // When the check returns true, a 314 failure also shows the server-unreachable
                // snackbar, and the method returns.
                if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getActivity())) {
                    if(result.getCode() == 314) {
                        view.showSnackbar("Unable to connect to the Level server. Please try again later.", null);
                    }
                    return;
                }
                if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getActivity())) {
                    view.onSettingsUpdated();
                }
                return;
            default:
                return;
        }
        // Reached after success and type 3 results; failures return earlier after hiding progress
        // themselves.
        view.hideProgress();
    }

    public void setFriendRequestNotifications(boolean isOn) {
        // Set before the request goes out, so the reply is matched to this setting.
        settingType = 0;
        view.showProgress();
        requestService.updateFriendRequestSettings(username, isOn);
    }

    public void setLikeNotifications(boolean isOn) {
        settingType = 2;
        view.showProgress();
        requestService.updateLikesSettings(username, isOn);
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

    public void clearNotificationCache() {
        // Reset first so that the reply to the push-token request below flips no setting: with -1,
        // no case in onResult matches.
        settingType = -1;
        localStore.setRetainedName(username);
        requestService.registerPushToken("", 10);
        DataLoader.registerTables();
    }

    public void reloadSettings() {
        // Only hides the settings; showSettings runs again on the next start.
        view.hideSettings();
    }

    public interface NotificationSettingsView {
        void setNotificationToggles(boolean isFriendRequestOn, boolean isCommentOn, boolean isLikeOn);

        void showProgress();

        void hideProgress();

        void hideSettings();

        void showSettings();

        void showSnackbar(String s, TSnackbar.SnackbarCallback o);

        void onSettingsUpdated();

        void revertFriendRequestSetting();

        void revertLikeSetting();

        Activity getActivity();
    }
}
