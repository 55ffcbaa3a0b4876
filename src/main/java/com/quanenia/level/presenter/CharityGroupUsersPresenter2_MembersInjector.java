/*
 * Copies one value from each of four providers into the matching fields of a
 * CharityGroupUsersPresenter2. The providers are stored at construction and asked again on every
 * injectMembers call, so whether instances are shared is up to the providers.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;
import com.quanenia.level.view.adapter.AvatarUsersAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills CharityGroupUsersPresenter2's package-private fields. This must run before start(), which
 * subscribes to bus and calls friendsApi.
 */
public final class CharityGroupUsersPresenter2_MembersInjector implements MembersInjector<CharityGroupUsersPresenter2> {
  private final Provider<ApiClient> friendsApiProvider;
  private final Provider<AvatarUsersAdapter> adapterProvider;
  private final Provider<User> userProvider;
  private final Provider<ResultRelay> busProvider;

  public CharityGroupUsersPresenter2_MembersInjector(
      Provider<ApiClient> friendsApiProvider,
      Provider<AvatarUsersAdapter> adapterProvider,
      Provider<User> userProvider,
      Provider<ResultRelay> busProvider) {
    // Assertions only run when the JVM enables them; otherwise a null provider is stored and fails
    // later, at get() inside injectMembers.
    assert friendsApiProvider != null;
    this.friendsApiProvider = friendsApiProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * Static factory with the same effect as the constructor, typed as the interface.
   */
  public static MembersInjector<CharityGroupUsersPresenter2> create(
      Provider<ApiClient> friendsApiProvider,
      Provider<AvatarUsersAdapter> adapterProvider,
      Provider<User> userProvider,
      Provider<ResultRelay> busProvider) {
    return new CharityGroupUsersPresenter2_MembersInjector(
        friendsApiProvider, adapterProvider, userProvider, busProvider);
  }

  @Override
  public void injectMembers(CharityGroupUsersPresenter2 instance) {
    // A null instance is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injecting the same presenter twice replaces all four references with fresh get() results.
    instance.friendsApi = friendsApiProvider.get();
    instance.adapter = adapterProvider.get();
    instance.user = userProvider.get();
    instance.bus = busProvider.get();
  }
}
