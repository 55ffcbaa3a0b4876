/*
 * Shows two notification switches and a clear-cache button, and passes each user change to
 * NotificationSettingsPresenter. The presenter calls back through the view methods to show
 * progress, hide or show the settings, set the switches or flip one back. setChecked fires the
 * change listener, so the settingToggles flag is raised around every change made in code. The
 * listeners check that flag, so such changes are not sent as new user choices.
 */
package com.quanenia.level.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.presenter.NotificationSettingsPresenter;
import com.quanenia.level.view.activity.NotificationActivity;
import com.quanenia.level.widget.TSnackbar;

/**
 * The friend-request and like notification switches, saved for the user on the server, and the
 * button that clears the notification cache.
 */
public class NotificationSettingsFragment extends PresenterFragment<NotificationSettingsPresenter> implements NotificationSettingsPresenter.NotificationSettingsView {

    private View settingsLayout;
    private Switch friendRequestSwitch;
    private Switch likeSwitch;
    private ProgressBar progressBar;

    /**
     * Set while a switch is moved back or set from the user, so no request is sent for it.
     */
    private boolean settingToggles;

    @Override
    protected NotificationSettingsPresenter createPresenter() {
        // The presenter gets this fragment as its view, so its callbacks land in the methods
        // below.
        return new NotificationSettingsPresenter(this);
    }

    @Override
    protected void attachPresenter(AppComponent component, NotificationSettingsPresenter presenter) {
        // Fills the presenter's dependencies from the app component built by the host.
        component.inject(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        settingsLayout = rootView.findViewById(R.id.settings_layout);
        friendRequestSwitch = (Switch) rootView.findViewById(R.id.friend_request_switch);
        likeSwitch = (Switch) rootView.findViewById(R.id.like_switch);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        friendRequestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is false only for taps by the user, so only those reach the presenter.
                if (!settingToggles) {
                    getPresenter().setFriendRequestNotifications(isChecked);
                }
            }
        });
        likeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingToggles) {
                    getPresenter().setLikeNotifications(isChecked);
                }
            }
        });
        rootView.findViewById(R.id.clear_cache_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing on screen changes here; any feedback comes back through the view
                // methods.
                getPresenter().clearNotificationCache();
            }
        });
        return rootView;
    }

    /**
     * Comments have no switch here: nothing sets that flag.
     */
    @Override
    public void setNotificationToggles(boolean isFriendRequestOn, boolean isCommentOn, boolean isLikeOn) {
        // Raised before the switches change, because each setChecked that changes a state calls
        // the listener at once.
        settingToggles = true;
        // setChecked with the value the switch already has changes nothing and does not call the
        // listener.
        friendRequestSwitch.setChecked(isFriendRequestOn);
        likeSwitch.setChecked(isLikeOn);
        // Lowered again so the next tap by the user is sent.
        settingToggles = false;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideSettings() {
        settingsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSettings() {
        settingsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Casts the host to NotificationActivity, so a host of another type throws ClassCastException,
     * and a detached fragment, with a null activity, throws NullPointerException.
     */
    @Override
    public void showSnackbar(String s, TSnackbar.SnackbarCallback o) {
        ((NotificationActivity) getActivity()).showSnackbar(s, o);
    }

    @Override
    public void onSettingsUpdated() {
        // Only the progress bar changes, since the switch already shows the value the user chose.
        hideProgress();
    }

    @Override
    public void revertFriendRequestSetting() {
        settingToggles = true;
        // Flips the current state, so a switch the user turned on goes back off, and no request is
        // sent.
        friendRequestSwitch.setChecked(!friendRequestSwitch.isChecked());
        settingToggles = false;
    }

    @Override
    public void revertLikeSetting() {
        settingToggles = true;
        likeSwitch.setChecked(!likeSwitch.isChecked());
        // Same as revertFriendRequestSetting, for the like switch.
        settingToggles = false;
    }
}
