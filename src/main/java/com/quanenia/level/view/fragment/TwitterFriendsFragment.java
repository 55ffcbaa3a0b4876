/*
 * Supplies SocialUsersFragment with the Twitter texts for the empty list, the connect button and
 * the not-connected message, all read from string resources, and reports the account as connected;
 * the view comes unchanged from the parent's onCreateView.
 */
package com.quanenia.level.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanenia.level.R;

public class TwitterFriendsFragment extends SocialUsersFragment {

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_twitter_friends_found);
    }

    @Override
    protected String getConnectButtonText() {
        return getString(R.string.connect_to_twitter);
    }

    @Override
    protected String getNotConnectedText() {
        return getString(R.string.connect_to_twitter_not_find_your_friends);
    }

    @Override
    protected boolean isConnected() {
        // Fixed value, with no check of any Twitter session.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
