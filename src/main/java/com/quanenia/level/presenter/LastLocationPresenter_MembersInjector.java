/*
 * Sets a LastLocationPresenter's eventBus, repository and user fields from Dagger providers. Its
 * parameters come in the order eventBus, repository, user, unlike the friend presenter injectors.
 * The presenter's start subscribes on eventBus. When the view has no cached location JSON, start
 * also fetches through repository with user's username. So injectMembers has to run before start.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;

public final class LastLocationPresenter_MembersInjector implements MembersInjector<LastLocationPresenter> {
  private final Provider<ResultRelay> eventBusProvider;
  private final Provider<ApiClient> repositoryProvider;
  private final Provider<User> userProvider;

  public LastLocationPresenter_MembersInjector(
      Provider<ResultRelay> eventBusProvider,
      Provider<ApiClient> repositoryProvider,
      Provider<User> userProvider) {
    // With assertions disabled these checks are skipped and a null provider is kept.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<LastLocationPresenter> create(
      Provider<ResultRelay> eventBusProvider,
      Provider<ApiClient> repositoryProvider,
      Provider<User> userProvider) {
    return new LastLocationPresenter_MembersInjector(eventBusProvider, repositoryProvider, userProvider);
  }

  @Override
  public void injectMembers(LastLocationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection reads each provider again rather than reusing an earlier value.
    instance.eventBus = eventBusProvider.get();
    instance.repository = repositoryProvider.get();
    instance.user = userProvider.get();
  }
}
