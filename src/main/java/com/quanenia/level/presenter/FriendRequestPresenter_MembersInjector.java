/*
 * Sets a FriendRequestPresenter's repository, eventBus and user fields from three Dagger providers
 * held by this MembersInjector. The presenter's start subscribes on eventBus and shows loading,
 * like posts through repository, and unlike reads user's username, so each of these needs
 * injectMembers to have run first. The static create returns the same object the constructor
 * builds.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;

public final class FriendRequestPresenter_MembersInjector implements MembersInjector<FriendRequestPresenter> {
  private final Provider<ApiClient> repositoryProvider;
  private final Provider<ResultRelay> eventBusProvider;
  private final Provider<User> userProvider;

  public FriendRequestPresenter_MembersInjector(
      Provider<ApiClient> repositoryProvider,
      Provider<ResultRelay> eventBusProvider,
      Provider<User> userProvider) {
    // The asserts guard against null providers only when assertions are enabled at run time.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<FriendRequestPresenter> create(
      Provider<ApiClient> repositoryProvider,
      Provider<ResultRelay> eventBusProvider,
      Provider<User> userProvider) {
    return new FriendRequestPresenter_MembersInjector(repositoryProvider, eventBusProvider, userProvider);
  }

  @Override
  public void injectMembers(FriendRequestPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are filled in the order repository, eventBus, user, one get() per provider on
    // each call.
    instance.repository = repositoryProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.user = userProvider.get();
  }
}
