/*
 * Lists notifications through a NotificationAdapter and passes accept and delete taps to
 * NotificationsPresenter. The presenter hands queued requests in through addNotifications and
 * removeNotifications and reads them back with the getters. When a queued request is sent,
 * removeNotification or updateNotification drops it from its queue and from the adapter. A
 * progress dialog that cannot be cancelled covers a request until clearPending dismisses it.
 */
package com.quanenia.level.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.Notification;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.presenter.NotificationsPresenter;
import com.quanenia.level.view.activity.NotificationActivity;
import com.quanenia.level.view.adapter.NotificationAdapter;
import com.quanenia.level.widget.TSnackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications of the past month, grouped by day, with accept and delete on friend requests.
 * Without a network the accepts and rejects wait here until NotificationsPresenter sends them.
 */
public class NotificationsFragment extends PresenterFragment<NotificationsPresenter> implements NotificationsPresenter.NotificationsView, NotificationAdapter.OnNotificationActionListener {

    private RecyclerView notificationList;
    private ProgressBar progressBar;
    private TextView offlineText;
    private ProgressDialog requestProgress;
    private NotificationAdapter adapter;
    /**
     * The getters return these lists themselves, not copies, so any change the presenter makes to
     * them shows here too.
     */
    private final List<Notification> pendingAccepts = new ArrayList<>();
    private final List<Notification> pendingRejects = new ArrayList<>();

    @Override
    protected NotificationsPresenter createPresenter() {
        return new NotificationsPresenter(this);
    }

    @Override
    protected void attachPresenter(AppComponent component, NotificationsPresenter presenter) {
        component.inject(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        notificationList = (RecyclerView) rootView.findViewById(R.id.notification_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        offlineText = (TextView) rootView.findViewById(R.id.offline_txt);
        notificationList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; setNotifications fills it once the presenter has a list.
        adapter = new NotificationAdapter(getContext(), new ArrayList<Notification>());
        adapter.setActionListener(this);
        notificationList.setAdapter(adapter);
        requestProgress = new ProgressDialog(getContext());
        // The back key and outside touches cannot close the dialog; only clearPending dismisses
        // it.
        requestProgress.setCancelable(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The adapter's device client is released with the view; the next onCreateView builds a
        // new adapter.
        adapter.unregisterDeviceClient();
        super.onDestroyView();
    }

    @Override
    public void onAccept(Notification notification) {
        getPresenter().accept(notification);
    }

    @Override
    public void onDelete(Notification notification) {
        // A delete tap counts as a reject for the presenter.
        getPresenter().reject(notification);
    }

    @Override
    public void setNotifications(List<Notification> notifications) {
        // Any list, even an empty one, hides the offline note that showOffline may have shown.
        offlineText.setVisibility(View.GONE);
        adapter.setNotifications(notifications);
    }

    /**
     * Accepts made offline, sent when the network is back.
     */
    @Override
    public void addNotifications(ArrayList<Notification> accepts) {
        // addAll keeps duplicates, so a notification handed in twice is queued twice.
        pendingAccepts.addAll(accepts);
    }

    /**
     * Rejects made offline, sent when the network is back.
     */
    @Override
    public void removeNotifications(ArrayList<Notification> rejects) {
        pendingRejects.addAll(rejects);
    }

    @Override
    public void showRequestProgress() {
        requestProgress.show();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOffline() {
        offlineText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(getContext(), R.string.notification_request_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isNetworkAvailable() {
        // Checks the connection anew on each call; nothing is cached.
        return NetworkUtils.isNetworkConnected(getContext());
    }

    /**
     * The online accept or reject has its answer.
     */
    @Override
    public void clearPending() {
        requestProgress.dismiss();
    }

    @Override
    public List<Notification> getPendingAccepts() {
        return pendingAccepts;
    }

    @Override
    public List<Notification> getPendingRejects() {
        return pendingRejects;
    }

    /**
     * A queued accept was sent.
     */
    @Override
    public void removeNotification(Notification notification) {
        // List.remove matches by equals and drops only the first match, so a notification queued
        // twice leaves one copy.
        pendingAccepts.remove(notification);
        adapter.removeNotification(notification);
    }

    /**
     * A queued reject was sent.
     */
    @Override
    public void updateNotification(Notification notification) {
        // Only the first equal entry leaves the reject queue.
        pendingRejects.remove(notification);
        adapter.removeNotification(notification);
    }

    /**
     * The request has been answered, so its row leaves the list; the list fetched next shows the
     * new state.
     */
    @Override
    public void showNotification(Notification notification) {
        // Unlike removeNotification and updateNotification, this leaves both pending queues
        // unchanged.
        adapter.removeNotification(notification);
    }

    /**
     * Needs an attached NotificationActivity host: a null activity throws NullPointerException,
     * and another type throws ClassCastException.
     */
    @Override
    public void showSnackbar(String s, TSnackbar.SnackbarCallback o) {
        ((NotificationActivity) getActivity()).showSnackbar(s, o);
    }
}
