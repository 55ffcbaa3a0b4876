/*
 * Sets the adapter field of a UsersSearchPresenter from a Provider; injectMembers must run before
 * the presenter's start, which attaches that adapter. create is a static factory over the
 * constructor.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.view.adapter.UsersAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UsersSearchPresenter_MembersInjector implements MembersInjector<UsersSearchPresenter> {
  private final Provider<UsersAdapter> adapterProvider;

  public UsersSearchPresenter_MembersInjector(Provider<UsersAdapter> adapterProvider) {  
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<UsersSearchPresenter> create(Provider<UsersAdapter> adapterProvider) {  
      return new UsersSearchPresenter_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(UsersSearchPresenter instance) {
    // A null presenter fails here with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adapter = adapterProvider.get();
  }
}
