/*
 * Keeps the view it is given and does nothing else: every lifecycle method and onResult are empty,
 * so driving or subscribing it has no effect.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;

public class DummyPresenter implements ResultCallback, Presenter {

    private DummyView view;

    public DummyPresenter(DummyView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void onResult(Result result) {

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

    public interface DummyView {

    }
}
