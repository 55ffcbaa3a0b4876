/*
 * Lifecycle calls start, pause, resume and stop, implemented by every presenter here.
 */
package com.quanenia.level.presenter;

public interface Presenter {
    void start();
    void pause();
    void resume();
    void stop();
}
