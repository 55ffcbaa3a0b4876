/*
 * Base fragment that owns one presenter of type T and drives it from the fragment lifecycle.
 * During onCreate, the parent's injectDependencies step builds the presenter with createPresenter
 * and hands it, with a fresh app component, to attachPresenter. onCreate then logs a content view
 * named after the concrete class. After that, onViewCreated starts the presenter, onResume and
 * onPause resume and pause it, and onDestroy stops it.
 */
package com.quanenia.level.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.quanenia.level.di.ActivityModule;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.di.DaggerAppComponent;
import com.quanenia.level.presenter.Presenter;

public abstract class PresenterFragment<T extends Presenter> extends DependencyFragment {

  /**
   * Null until onCreate runs, so getPresenter returns null before then.
   */
  private T presenter;

  protected abstract T createPresenter();

  protected abstract void attachPresenter(AppComponent component, T presenter);

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Answers.getInstance().logContentView(new ContentViewEvent().putContentName(getClass().getSimpleName()).putContentType("Fragment started"));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.stop();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.resume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter.start();
  }

  @Override
  protected void injectDependencies() {
    // The presenter must exist before attachPresenter, because it is passed in as a parameter.
    presenter = createPresenter();
    // A new component, bound to the current activity through ActivityModule, is built on every
    // injection.
    attachPresenter(DaggerAppComponent.builder()
        .module(new ActivityModule(getActivity()))
        .build(), presenter);
  }

  public T getPresenter() {
    return presenter;
  }
}
