package com.quanenia.level.presenter;

import android.app.Activity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient.CustomApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.UiHelper;

/**
 * Share presenter handles share operations and fetching share data for display.
 */
public class SharePresenter implements ResultCallback, Presenter {

    /**
     * Result relay for operation outcomes.
     */
    ResultRelay eventBus;

    /**
     * Persisted Data
     */
    UserSessionStore preferences;

    /**
     * Client that receives saved names.
     */
    CustomApiClient cache;

    /**
     * View referenced by the share presenter.
     */
    private ShareView view;

    /**
     * Create a new share presenter
     * @param view Share view
     */
    public SharePresenter(ShareView view) {
        this.view = view;
    }

    @Override
    public void start() {
        eventBus.subscribe(this);
        // The view gets the relay itself, along with the auth identifier as an int user id.
        view.showLocation(preferences.getAuthIdentifier(), eventBus);
    }

    /**
     * Asks the server to mail a password reset link.
     * @param email the account's email
     */
    public void requestPasswordReset(String email) {
        // Saved state and the email are shown right after submitting, without waiting for a result.
        cache.resetPassword(email);
        view.showSaved();
        view.showText(email);
    }

    /**
     * Shows whether sharing is on.
     */
    public void setSharing(boolean b) {
        view.showSharing(b);
    }

    /**
     * Type 1 hides loading. Types 2 and 3 both end with retry shown, and type 2 also shows the
     * server snackbar for code 314.
     */
    @Override
    public void onResult(Result result) {
        // result types: 1 success, 2 error; code 314 means the server could not be reached
        switch (result.getType()) {
            case 1:
                view.hideLoading();
                break;
            case 2:
                if (result.getCode() == 314) {
                    UiHelper.showSnackbar(view.getContext(), "Unable to connect to the Level server. Please try again later.",  null);
                }
                // The check's boolean result is not used, so retry is shown either way.
                NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getContext());
                view.showRetry();
                break;
            case 3:
                view.showRetry();
                break;
        }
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

    /**
     * Shows the loading state.
     */
    public void changeEmail() {
        // Only the view changes here, and no request is sent.
        view.showLoading();
    }


    /**
     * View to be manipulated by Share presenter.
     */
    public interface ShareView {
        void showLoading();
        void showRetry();
        void showSharing(boolean isSharing);
        void showSaved();
        void hideLoading();
        void showLocation(int userId, ResultRelay eventBus);
        Activity getContext();
        void showText(String name);
    }
}
