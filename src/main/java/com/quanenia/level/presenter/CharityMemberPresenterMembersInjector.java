/*
 * Injects CharityMemberPresenter's package-visible fields from three providers. create and the
 * constructor both just store the providers, and injectMembers copies one value from each onto the
 * instance.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;

import javax.inject.Provider;

/**
 * Fills repository, user and eventBus, which the presenter uses from start on. This must run
 * before start.
 */
public final class CharityMemberPresenterMembersInjector implements MembersInjector<CharityMemberPresenter> {

  private final Provider<ApiClient> repositoryProvider;
  private final Provider<User> userProvider;
  private final Provider<ResultRelay> eventBusProvider;

  public CharityMemberPresenterMembersInjector(
      Provider<ApiClient> repositoryProvider,
      Provider<User> userProvider,
      Provider<ResultRelay> eventBusProvider) {
    // The asserts take effect only when assertions are enabled. Without them, a null provider is
    // stored and fails at injection.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CharityMemberPresenter> create(
      Provider<ApiClient> repositoryProvider,
      Provider<User> userProvider,
      Provider<ResultRelay> eventBusProvider) {
    return new CharityMemberPresenterMembersInjector(repositoryProvider, userProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CharityMemberPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to injectMembers asks every provider again, so whether instances are shared is up
    // to the providers.
    instance.repository = repositoryProvider.get();
    instance.user = userProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
