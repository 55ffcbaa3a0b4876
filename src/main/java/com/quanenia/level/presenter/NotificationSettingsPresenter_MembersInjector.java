/*
 * Fills the four package-private fields of a NotificationSettingsPresenter from Providers:
 * localStore, requestService, currentUser and eventBus. The presenter's start reads currentUser
 * and eventBus, its setters use requestService, and clearNotificationCache also needs localStore,
 * so injectMembers must run first. create is a static factory over the same constructor.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;
import com.quanenia.level.data.UserSessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationSettingsPresenter_MembersInjector implements MembersInjector<NotificationSettingsPresenter> {
  private final Provider<UserSessionStore> localStoreProvider;
  private final Provider<ApiClient> requestServiceProvider;
  private final Provider<User> userProvider;
  private final Provider<ResultRelay> eventBusProvider;

  public NotificationSettingsPresenter_MembersInjector(
      Provider<UserSessionStore> localStoreProvider,
      Provider<ApiClient> requestServiceProvider,
      Provider<User> userProvider,
      Provider<ResultRelay> eventBusProvider) {  
    // Each assert checks its provider only when Java assertions are enabled; otherwise a null
    // provider is stored and throws later, when get is called on it.
    assert localStoreProvider != null;
    this.localStoreProvider = localStoreProvider;
    assert requestServiceProvider != null;
    this.requestServiceProvider = requestServiceProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<NotificationSettingsPresenter> create(
      Provider<UserSessionStore> localStoreProvider,
      Provider<ApiClient> requestServiceProvider,
      Provider<User> userProvider,
      Provider<ResultRelay> eventBusProvider) {  
      return new NotificationSettingsPresenter_MembersInjector(localStoreProvider, requestServiceProvider, userProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsPresenter instance) {
    // Rejects a null presenter with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localStore = localStoreProvider.get();
    instance.requestService = requestServiceProvider.get();
    instance.currentUser = userProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
