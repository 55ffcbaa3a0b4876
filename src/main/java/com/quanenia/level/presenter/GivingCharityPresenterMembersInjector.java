/*
 * Injects GivingCharityPresenter's repository, user and event bus from three stored providers.
 * create builds the injector, and injectMembers copies one value from each provider onto the
 * instance.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;

import javax.inject.Provider;

/**
 * Fills repository, user and eventBus, which start dereferences immediately. This must run before
 * start.
 */
public final class GivingCharityPresenterMembersInjector implements MembersInjector<GivingCharityPresenter> {

  private final Provider<ApiClient> repositoryProvider;
  private final Provider<User> userProvider;
  private final Provider<ResultRelay> eventBusProvider;

  public GivingCharityPresenterMembersInjector(
      Provider<ApiClient> repositoryProvider,
      Provider<User> userProvider,
      Provider<ResultRelay> eventBusProvider) {
    // The asserts take effect only when assertions are enabled. Otherwise a null provider is
    // stored and fails at injection.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<GivingCharityPresenter> create(
      Provider<ApiClient> repositoryProvider,
      Provider<User> userProvider,
      Provider<ResultRelay> eventBusProvider) {
    return new GivingCharityPresenterMembersInjector(repositoryProvider, userProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(GivingCharityPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether instances are shared is up to the providers.
    instance.repository = repositoryProvider.get();
    instance.user = userProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
