/*
 * Switches one view among loading, content and error: start shows loading, and the owner then
 * calls onSuccess or onFailure.
 */
package com.quanenia.level.presenter;

/**
 * Simple presenter that coordinates displaying loading/error/content views
 */
public class ToggleLoadingPresenter implements Presenter {
    private ToggleLoadingView view;

    public ToggleLoadingPresenter(ToggleLoadingView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.showLoading();
    }

    /**
     * pause, resume and stop do nothing, so the view keeps whichever state it last showed.
     */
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
     * Shows the content.
     */
    public void onSuccess() {
        view.showContent();
    }

    /**
     * Shows the error view.
     */
    public void onFailure() {
        view.showError();
    }

    public interface ToggleLoadingView {

        void showLoading();

        void showContent();

        void showError();
    }
}
