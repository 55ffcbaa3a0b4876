/*
 * Sets a UserPresenter's user, repository and eventBus fields from Dagger providers, taking them
 * in that order. The presenter's start reads user's name and email before it subscribes on
 * eventBus, and sendQuestion posts through repository. Both depend on this injection having run
 * first. The constructor and create only keep the providers, and injectMembers reads each one into
 * its field.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;

public final class UserPresenter_MembersInjector implements MembersInjector<UserPresenter> {
  private final Provider<User> userProvider;
  private final Provider<ApiClient> repositoryProvider;
  private final Provider<ResultRelay> eventBusProvider;

  public UserPresenter_MembersInjector(
      Provider<User> userProvider,
      Provider<ApiClient> repositoryProvider,
      Provider<ResultRelay> eventBusProvider) {
    // The asserts act only when assertions are enabled; otherwise null providers are stored.
    assert userProvider != null;
    this.userProvider = userProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<UserPresenter> create(
      Provider<User> userProvider,
      Provider<ApiClient> repositoryProvider,
      Provider<ResultRelay> eventBusProvider) {
    return new UserPresenter_MembersInjector(userProvider, repositoryProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(UserPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked again on every injectMembers call.
    instance.user = userProvider.get();
    instance.repository = repositoryProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
