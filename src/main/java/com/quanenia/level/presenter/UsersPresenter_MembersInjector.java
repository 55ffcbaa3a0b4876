/*
 * Dagger members injector with a single provider. Each injectMembers call runs get() once and
 * assigns the result, so injecting the same presenter twice replaces its adapter with what the
 * provider returns the second time.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.view.adapter.UsersAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets UsersPresenter.adapter from its provider. This must run before start() passes the adapter
 * to the view.
 */
public final class UsersPresenter_MembersInjector implements MembersInjector<UsersPresenter> {
  private final Provider<UsersAdapter> adapterProvider;

  public UsersPresenter_MembersInjector(Provider<UsersAdapter> adapterProvider) {
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<UsersPresenter> create(Provider<UsersAdapter> adapterProvider) {
    return new UsersPresenter_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(UsersPresenter instance) {
    // Null targets fail here before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adapter = adapterProvider.get();
  }
}
