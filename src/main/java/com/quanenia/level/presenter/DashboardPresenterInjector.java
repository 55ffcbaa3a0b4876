/*
 * Dagger members injector for DashboardPresenter. The constructor keeps three providers, and
 * create wraps them in a new injector. injectMembers takes one value from each provider and writes
 * it into the presenter's package-visible fields.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelay;

public final class DashboardPresenterInjector implements
        MembersInjector<DashboardPresenter> {
  private final Provider<ApiClient> syncServiceProvider;
  private final Provider<UserSessionStore> userSettingsProvider;
  private final Provider<ResultRelay> presenterRouterProvider;

  public DashboardPresenterInjector(
      Provider<ApiClient> syncServiceProvider,
      Provider<UserSessionStore> userSettingsProvider,
      Provider<ResultRelay> presenterRouterProvider) {
    // These checks are asserts, so they run only when Java assertions are enabled. Without them a
    // null provider is stored and fails later, inside injectMembers.
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
    assert presenterRouterProvider != null;
    this.presenterRouterProvider = presenterRouterProvider;
  }

  public static MembersInjector<DashboardPresenter> create(
      Provider<ApiClient> syncServiceProvider,
      Provider<UserSessionStore> userSettingsProvider,
      Provider<ResultRelay> presenterRouterProvider) {
    return new DashboardPresenterInjector(
        syncServiceProvider,
        userSettingsProvider,
        presenterRouterProvider);
  }

  @Override
  public void injectMembers(DashboardPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks every provider again, so whether the presenter shares instances with
    // other objects depends on how the providers are scoped.
    instance.syncService = syncServiceProvider.get();
    instance.userRepository = userSettingsProvider.get();
    instance.presenterRegistry = presenterRouterProvider.get();
  }
}
