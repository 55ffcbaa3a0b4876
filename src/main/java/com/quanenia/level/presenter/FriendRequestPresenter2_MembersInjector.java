/*
 * Dagger members injector with one Provider per target field. injectMembers calls get() on each in
 * the order bus, friendsApi, user and assigns the results directly. The target fields must stay
 * package-private for these writes from this class to compile. The static create() only forwards
 * to the constructor.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills FriendRequestPresenter2's bus, friendsApi and user. This must run before start() and
 * before any request is sent.
 */
public final class FriendRequestPresenter2_MembersInjector implements MembersInjector<FriendRequestPresenter2> {
  private final Provider<ResultRelay> busProvider;
  private final Provider<ApiClient> friendsApiProvider;
  private final Provider<User> userProvider;

  public FriendRequestPresenter2_MembersInjector(
      Provider<ResultRelay> busProvider,
      Provider<ApiClient> friendsApiProvider,
      Provider<User> userProvider) {
    // These checks run only with assertions enabled; otherwise a null provider fails later, at
    // get().
    assert busProvider != null;
    this.busProvider = busProvider;
    assert friendsApiProvider != null;
    this.friendsApiProvider = friendsApiProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<FriendRequestPresenter2> create(
      Provider<ResultRelay> busProvider,
      Provider<ApiClient> friendsApiProvider,
      Provider<User> userProvider) {
    return new FriendRequestPresenter2_MembersInjector(busProvider, friendsApiProvider, userProvider);
  }

  @Override
  public void injectMembers(FriendRequestPresenter2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.friendsApi = friendsApiProvider.get();
    instance.user = userProvider.get();
  }
}
