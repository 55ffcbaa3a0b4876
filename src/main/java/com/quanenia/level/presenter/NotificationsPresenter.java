/*
 * Drives the notifications screen from three sources: the server, a local database copy, and the
 * accepts and rejects the view holds as pending. start subscribes to the event bus, asks the
 * server for the past month under tag 1, shows any stored rows, listens for network changes and,
 * when online, sends pending actions. The tag 1 reply is cleaned, merged with friend requests,
 * shown and saved in place of the stored rows. When online, accept and reject send tagged requests
 * whose replies are resolved through pendingNotification; when offline, they change the view and
 * database directly. stop undoes the bus and network registrations.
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
import com.quanenia.level.leveldatabase.query.GenericQueries;
import com.quanenia.level.model.BaseNotification;
import com.quanenia.level.model.Notification;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkBroadcastReceiver;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.widget.TSnackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter for the notifications screen. The fields without modifiers are set by
 * NotificationsPresenter_MembersInjector after construction, so the constructor must not use them. In
 * results, type 1 is success and type 2 is failure. The code is the tag given when the request was
 * sent.
 */
public class NotificationsPresenter implements ResultCallback, NetworkBroadcastReceiver.NetworkListener, Presenter {
    private static final String TAG = NotificationsPresenter.class.getSimpleName();
    ResultRelay eventBus;
    ApiClient friendRequestService;
    User currentUser;
    UserSessionStore dataSyncManager;
    private NotificationsView view;
    /**
     * The notification whose accept or reject is in flight; the result branches show it and then
     * set it back to null. Only one is held, so a new accept or reject replaces it.
     */
    private Notification pendingNotification;

    public NotificationsPresenter(NotificationsView view) {
        this.view = view;
    }

    @Override
    public void start() {
        eventBus.subscribe(this);
        view.showProgress();
        // The reply arrives in onResult under tag 1; the stored copy below is shown only when it
        // holds at least one notification.
        friendRequestService.fetchPastMonthNotifications(currentUser.getUsername(), 1);
        GenericQueries.loadAll(Notification.class, new BaseQueries.ResultListener<List<Notification>>() {
            @Override
            public void onResult(List<Notification> notifications) {
                if(notifications.size() > 0) {
                    Collections.sort(notifications);
                    view.setNotifications(notifications);
                    view.hideProgress();
                }
            }
        });
        // Registered here and removed in stop, so onNetworkConnected can send pending actions
        // while the screen runs.
        NetworkBroadcastReceiver.addListener(this);
        if(view.isNetworkAvailable()) {
            onNetworkConnected(); // Trigger any pending accepts or rejects that were left when network connection was lost
        } else {
            onConnectionLost();
        }
        syncData();
    }

    /**
     * Called by event bus
     */
    @Override
    public void onResult(Result result) {
        int code = result.getCode();
        switch(result.getType()) {
            case 1:
                switch(code) {
                    // Notifications and friend requests loaded
                    case 1:
                        // The server sends general notifications and friend requests as two lists;
                        // both are edited in place and then merged.
                        BaseNotification userNotifications = (BaseNotification) result.getData();
                        List<Notification> list = new ArrayList<>();
                        List<Notification> requests = userNotifications.getFriendRequests();
                        List<Notification> notifications = userNotifications.getNotifications();
                        // After a removal i is decreased, so the element that moved into slot i is
                        // checked next: in [FRIEND_REQUEST, FRIEND_ACCEPTED], the first is removed
                        // and the second, now at 0, still gets its message.
                        for(int i = 0; i < notifications.size(); i++) {
                            Notification alert = notifications.get(i);
                            String type = alert.getType();
                            // Both types are left out of this list; the FRIEND_REQUEST rows shown
                            // come from the requests list below, which sets that type.
                            if ("FRIEND_REQUEST".equals(type) || "LOWBATTERYLEVEL".equals(type)) {
                                notifications.remove(i);
                                i--;
                                continue;
                            }
                            if ("FRIEND_ACCEPTED".equals(type)) {
                                alert.setMessage(alert.getInitiatorRealName() + " accepted your request.");
                                continue;
                            }
                            if ("FRIEND_REJECTED".equals(type)) {
                                alert.setMessage(alert.getInitiatorRealName() + " rejected your request.");
                            }
                        }
                        for(int i = 0; i < requests.size(); i++) {
                            Notification alert = requests.get(i);
                            // Rejected requests are removed with the same index step as above; any
                            // other state keeps its type and message.
                            switch(alert.getState()) {
                                case "WaitingForResponse":
                                    alert.setType("FRIEND_REQUEST");
                                    alert.setMessage(alert.getInitiatorRealName() + " wants to be your friend.");
                                    break;
                                case "Accepted":
                                    alert.setType("FRIEND_ACCEPTED");
                                    alert.setMessage(alert.getInitiatorRealName() + " and you are now friends.");
                                    break;
                                case "Rejected":
                                    requests.remove(i);
                                    i--;
                            }
                        }
                        list.addAll(notifications);
                        list.addAll(requests);
                        // Sorted by Notification's own ordering before it is displayed and stored.
                        Collections.sort(list);
                        view.setNotifications(list);
                        // Clear previous notifications and log current ones in db
                        GenericQueries.deleteAll(Notification.class);
                        // Each row is written back, so a later start can show them before the
                        // server replies.
                        for(Notification notification : list) {
                            notification.save();
                        }
                        view.hideProgress();
                        break;
                    // An accept or reject request completed
                    case 2:
                    case 3:
                        view.clearPending();
                        view.showNotification(pendingNotification);
                        pendingNotification = null;
                        // Fetches again under tag 1, so the changed request comes back from the
                        // server in its new state.
                        friendRequestService.fetchPastMonthNotifications(currentUser.getUsername(), 1);
                        break;
                    // A pending accept completed
                    case 85:
                        // A pending accept's reply removes pendingNotification's row from the
                        // view.
                        view.removeNotification(pendingNotification);
                        view.showNotification(pendingNotification);
                        pendingNotification = null;
                        break;
                    // A pending reject completed
                    case 119:
                        // A pending reject's reply updates that row instead of removing it.
                        view.updateNotification(pendingNotification);
                        view.showNotification(pendingNotification);
                        pendingNotification = null;
                }
                break;
            case 2:
                switch(code) {
                    // The tag 1 fetch failed: progress is hidden, and showOffline runs only when
                    // the network check returns true.
                    case 1:
                        view.hideProgress();
                        if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getActivity())) {
                            view.showOffline();
                        }
                        break;
                    case 314:
                        if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getActivity())) {
                            view.showSnackbar("Unable to connect to the Level server. Please try again later.", null);
                        }
                        break;
                    // Pending actions stay in the view's lists after these failures, since only
                    // the 2 and 3 branches call clearPending.
                    case 85:
                    case 119:
                        if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getActivity())) {
                            view.showNetworkError();
                        }
                        break;
                    // The online accept or reject failed: pending state is cleared before the
                    // error, and pendingNotification keeps its value until the next accept or
                    // reject replaces it.
                    case 2:
                    case 3:
                        view.clearPending();
                        if(NetworkUtils.checkNetworkOrShowError(FlowManager.b(), view.getActivity())) {
                            view.showNetworkError();
                        }
                }
        }
    }

    /**
     * Accepts a notification.
     * Without a network connection the view and the local database are updated directly.
     */
    public void accept(Notification notification) {
        // Set before either path, so an online reply can find it; the offline path does not clear
        // it.
        this.pendingNotification = notification;
        if(view.isNetworkAvailable()) {
            view.showRequestProgress();
            // Tagged 2, so the reply reaches the accept-or-reject branch of onResult.
            friendRequestService.acceptFriendRequest(notification.getInitiatorUsername(), notification.getRecipientUsername(), 2);
        } else {
            // Offline, nothing is sent; the row is passed to the view's addNotifications as a
            // one-item list.
            view.showNotification(notification);
            DataLoader.deleteNotification(notification);
            ArrayList<Notification> notifications = new ArrayList<>();
            notifications.add(notification);
            view.addNotifications(notifications);
        }
    }

    /**
     * Rejects a notification.
     * Without a network connection the view and the local database are updated directly.
     */
    public void reject(Notification notification) {
        this.pendingNotification = notification;
        if(view.isNetworkAvailable()) {
            view.showRequestProgress();
            // Tagged 3; offline, the row goes to removeNotifications instead of addNotifications.
            friendRequestService.rejectFriendRequest(notification.getInitiatorUsername(), notification.getRecipientUsername(), 3);
        } else {
            view.showNotification(notification);
            DataLoader.deleteNotification(notification);
            ArrayList<Notification> notifications = new ArrayList<>();
            notifications.add(notification);
            view.removeNotifications(notifications);
        }
    }

    @Override
    public void onConnectionLost() {

    }

    /**
     * Sends the accepts and rejects the view still holds as pending
     */
    @Override
    public void onNetworkConnected() {
        // Accepts held by the view are sent tagged 85 and rejects tagged 119, which keeps them
        // apart from online accepts (2) and rejects (3).
        List<Notification> accepts = view.getPendingAccepts();
        List<Notification> rejects = view.getPendingRejects();
        // Null lists send nothing. The view's lists are not emptied here, so they stay until a 2
        // or 3 result clears them.
        if(view != null && accepts != null) {
            for(Notification notification : accepts) {
                friendRequestService.acceptFriendRequest(notification.getInitiatorUsername(), notification.getRecipientUsername(), 85);
            }
        }
        if(view != null && rejects != null) {
            for(Notification notification : rejects) {
                friendRequestService.rejectFriendRequest(notification.getInitiatorUsername(), notification.getRecipientUsername(), 119);
            }
        }
    }

    /**
     * Called on every start: the notifications are in view, so their unread count is cleared.
     */
    public void syncData() {
        dataSyncManager.clearNotificationCount();
    }

    /**
     * Reloads the notifications from the server
     */
    public void refreshFriendRequests() {
        // Unlike loadNotifications, does not cancel an earlier tag 1 request first.
        friendRequestService.fetchPastMonthNotifications(currentUser.getUsername(), 1);
    }

    /**
     * Loads the notifications for the current user.
     */
    public void loadNotifications() {
        // Calls cancelRequest for tag 1 before sending a new tag 1 fetch, so a resume does not add
        // a second fetch beside one still running.
        friendRequestService.cancelRequest(1);
        friendRequestService.fetchPastMonthNotifications(currentUser.getUsername(), 1);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Fetches on every resume, including straight after start if the screen resumes then.
        loadNotifications();
    }

    @Override
    public void stop() {
        eventBus.clear();
        // Undoes the network registration made in start.
        NetworkBroadcastReceiver.removeListener(this);
    }

    /**
     * The view holds the pending accept and reject lists that onNetworkConnected reads.
     */
    public interface NotificationsView {

        void setNotifications(List<Notification> notifications);

        void addNotifications(ArrayList<Notification> accepts);

        void removeNotifications(ArrayList<Notification> rejects);

        void showRequestProgress();

        void showProgress();

        void showOffline();

        void hideProgress();

        void showNetworkError();

        boolean isNetworkAvailable();

        void clearPending();

        List<Notification> getPendingAccepts();

        List<Notification> getPendingRejects();

        void removeNotification(Notification notification);

        void updateNotification(Notification notification);

        void showNotification(Notification notification);

        void showSnackbar(String s, TSnackbar.SnackbarCallback o);

        Activity getActivity();
    }
}
