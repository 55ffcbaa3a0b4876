/*
 * Connects an injected users adapter to a search screen: start attaches the adapter to the view
 * and makes this presenter its click listener, and filterUsers passes the typed text to the
 * adapter's filter.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.view.adapter.UsersAdapter;

public class UsersSearchPresenter implements Presenter, UsersAdapter.UserClickListener {
    /**
     * Must be set before start, which hands it to the view.
     */
    UsersAdapter adapter;
    private UsersSearchView view;

    public UsersSearchPresenter(UsersSearchView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.setAdapter(adapter);
        adapter.setUserClickListener(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    /**
     * Clicks on users arrive here and trigger nothing.
     */
    @Override
    public void onUserClick(CharityGroupUser user) {

    }

    public void filterUsers(CharSequence s) {
        adapter.filter(s);
    }

    public interface UsersSearchView {
        void setAdapter(UsersAdapter charityGroupUsersAdapter);
    }
}
