/*
 * Dagger members injector that fills BlinkToLinkPresenter.user from a Provider; this has to happen
 * before the no-access-code event, whose handler reads the user.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.model.User;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BlinkToLinkPresenter_MembersInjector implements MembersInjector<BlinkToLinkPresenter> {
  private final Provider<User> userProvider;

  public BlinkToLinkPresenter_MembersInjector(Provider<User> userProvider) {
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<BlinkToLinkPresenter> create(Provider<User> userProvider) {
    return new BlinkToLinkPresenter_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(BlinkToLinkPresenter instance) {
    // A null target fails here before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.user = userProvider.get();
  }
}
