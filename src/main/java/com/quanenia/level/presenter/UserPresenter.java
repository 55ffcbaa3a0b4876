package com.quanenia.level.presenter;

import android.app.Activity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.UiHelper;

/**
 * A presenter for user logic
 */
public class UserPresenter implements ResultCallback, Presenter {

    /**
     * Relay where all result events occur.
     */
    ResultRelay eventBus;

    /**
     * Repository for user data.
     */
    ApiClient repository;

    /**
     * Current in memory user
     */
    User user;

    /**
     * View that user presenter needs to operate.
     */
    private UserView view;

    /**
     * Name of the user.
     */
    private String name;

    /**
     * Email of the user.
     */
    private String email;

    /**
     * Create a new user presenter
     * @param view holding views responsible for properties on user model.
     */
    public UserPresenter(UserView view) {
        this.view = view;
    }

    /**
     * Shows the user's name and email and subscribes to results.
     */
    @Override
    public void start() {
        // user and eventBus are injected fields, so start must run after injection. user is read
        // here without a null check.
        name = user.getName();
        email =user.getEmail();
        view.showName(name);
        view.showEmail(email);
        eventBus.subscribe(this);
    }

    /**
     * Display status count.
     */
    public void showStatus(int count) {
        view.showCount(count);
    }

    /**
     * Type 1 shows data. Type 2 shows the server snackbar only for code 314, shows offline only
     * when the network check returns true, and always hides loading. Type 3 only hides loading.
     * Other types do nothing.
     */
    @Override
    public void onResult(Result result) {
        // result types: 1 success, 2 error; code 314 means the server could not be reached
        switch (result.getType()) {
            case 1:
                view.showData();
                break;
            case 2:
                if (result.getCode() == 314) {
                    UiHelper.showSnackbar(view.getContext(), "Unable to connect to the Level server. Please try again later.",  null);
                }
                if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getContext()))
                    view.showOffline();

                view.hideLoading();
                break;
            case 3:
                view.hideLoading();
                break;

        }

    }

    /**
     * Sends the current name and email with the given value to the repository.
     * @param question Value sent along with the current name and email.
     */
    public void sendQuestion(String question) {
        // The stored name is sent first and the argument last, so the new value is the third
        // string.
        repository.postFeedbackQuestion(this.name, email, question);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        // Clearing here pairs with the subscribe in start.
        eventBus.clear();
    }

    /**
     * Shows the retry state on the view.
     */
    public void refresh() {
        view.showRetry();
    }

    /**
     * View manipulated by the user presenter.
     */
    public interface UserView {
        void showData();
        void showRetry();
        void showOffline();
        void showName(String name);
        void showEmail(String email);
        void showCount(int count);
        void hideLoading();
        Activity getContext();
    }
}
