/*
 * Forwards toggle changes and input-change notices directly to its ToggleView. All four lifecycle
 * methods do nothing, so they can be called in any order without effect.
 */
package com.quanenia.level.presenter;

public class ToggleablePresenter implements Presenter {

    public interface ToggleView {
        void setToggled(boolean aState);

        void refreshView();
    }

    private ToggleView view;

    public ToggleablePresenter(ToggleView aView) {
        this.view = aView;
    }

    @Override
    public void start() {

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

    public void toggle(boolean aState) {
        view.setToggled(aState);
    }

    public void onInputChanged() {
        view.refreshView();
    }


}
