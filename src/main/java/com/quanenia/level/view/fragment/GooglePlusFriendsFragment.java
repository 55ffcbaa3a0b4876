/*
 * Supplies SocialUsersFragment with the Google Plus texts for the empty list, the connect button
 * and the not-connected message, all read from string resources, and reports the account as not
 * connected; the view comes unchanged from the parent's onCreateView.
 */
package com.quanenia.level.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanenia.level.R;

public class GooglePlusFriendsFragment extends SocialUsersFragment {

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_google_plus_friends_found);
    }

    @Override
    protected String getConnectButtonText() {
        return getString(R.string.connect_to_google_plus);
    }

    @Override
    protected String getNotConnectedText() {
        return getString(R.string.connect_to_google_plus_not_find_your_friends);
    }

    @Override
    protected boolean isConnected() {
        // Fixed false, whatever the account state.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
