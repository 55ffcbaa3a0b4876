/*
 * Builds the add-friends tab for one social network from four abstract hooks: subclasses give
 * three texts and whether the network is linked. onCreateView inflates one shared layout, sets all
 * three texts, then hides either the prompt and button or the empty text, depending on that one
 * check.
 */
package com.quanenia.level.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quanenia.level.R;

/**
 * A social-network tab of the add-friends screen. Connected, it shows the tab's empty text, as no
 * friends come from that network; not connected, the tab's prompt and connect button.
 */
public abstract class SocialUsersFragment extends Fragment {

    protected abstract String getEmptyText();

    protected abstract String getConnectButtonText();

    protected abstract String getNotConnectedText();

    /**
     * Read only while the view is created, so a change in connection shows only when the view is
     * built again.
     */
    protected abstract boolean isConnected();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_social_users, container, false);
        TextView emptyText = (TextView) rootView.findViewById(R.id.empty_txt);
        TextView notConnectedText = (TextView) rootView.findViewById(R.id.not_connected_txt);
        Button connectButton = (Button) rootView.findViewById(R.id.connect_btn);
        emptyText.setText(getEmptyText());
        notConnectedText.setText(getNotConnectedText());
        connectButton.setText(getConnectButtonText());
        // The texts are set before this branch, so the views it leaves visible always carry their
        // subclass text.
        if (isConnected()) {
            notConnectedText.setVisibility(View.GONE);
            connectButton.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        return rootView;
    }
}
