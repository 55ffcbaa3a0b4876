/*
 * Fills the four package-private fields of a NotificationsPresenter from Providers: eventBus,
 * friendRequestService, dataSyncManager and currentUser. The presenter's start uses all four, so
 * injectMembers must run between construction and start. create is a static factory over the same
 * constructor.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;
import com.quanenia.level.data.UserSessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationsPresenter_MembersInjector implements MembersInjector<NotificationsPresenter> {
  private final Provider<ResultRelay> eventBusProvider;
  private final Provider<ApiClient> friendRequestServiceProvider;
  /**
   * Supplies the UserSessionStore that the presenter keeps as dataSyncManager.
   */
  private final Provider<UserSessionStore> dataSyncManagerProvider;
  private final Provider<User> userProvider;

  public NotificationsPresenter_MembersInjector(
      Provider<ResultRelay> eventBusProvider,
      Provider<ApiClient> friendRequestServiceProvider,
      Provider<UserSessionStore> dataSyncManagerProvider,
      Provider<User> userProvider) {  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert friendRequestServiceProvider != null;
    this.friendRequestServiceProvider = friendRequestServiceProvider;
    assert dataSyncManagerProvider != null;
    this.dataSyncManagerProvider = dataSyncManagerProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<NotificationsPresenter> create(
      Provider<ResultRelay> eventBusProvider,
      Provider<ApiClient> friendRequestServiceProvider,
      Provider<UserSessionStore> dataSyncManagerProvider,
      Provider<User> userProvider) {  
      return new NotificationsPresenter_MembersInjector(eventBusProvider, friendRequestServiceProvider, dataSyncManagerProvider, userProvider);
  }

  @Override
  public void injectMembers(NotificationsPresenter instance) {
    // A null presenter fails at once with a NullPointerException, before any provider's get runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs once per injection; whether presenters share instances depends on the provider
    // bindings.
    instance.eventBus = eventBusProvider.get();
    instance.friendRequestService = friendRequestServiceProvider.get();
    instance.dataSyncManager = dataSyncManagerProvider.get();
    instance.currentUser = userProvider.get();
  }
}
