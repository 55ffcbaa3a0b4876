package com.quanenia.level.presenter;

import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.view.adapter.UsersAdapter;

/**
 * Hands the injected adapter to the view and listens for user clicks. The adapter must be injected
 * before start().
 */
public class UsersPresenter implements Presenter, UsersAdapter.UserClickListener {

    UsersAdapter adapter;
    private UsersView view;

    public UsersPresenter(UsersView view) {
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
     * Clicks are received but cause no action.
     */
    @Override
    public void onUserClick(CharityGroupUser user) {

    }

    public interface UsersView {

        void setAdapter(UsersAdapter adapter);
    }
}
