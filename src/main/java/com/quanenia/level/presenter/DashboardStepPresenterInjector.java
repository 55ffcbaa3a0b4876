/*
 * Dagger members injector for DashboardStepPresenter. It holds four providers and, in
 * injectMembers, fills the presenter's syncService, userSettings, presenterRouter and
 * dateNavigator fields from them. create is a static factory that calls the constructor with the
 * same four providers.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.leveldatabase.loader.DataLoader;

public final class DashboardStepPresenterInjector implements
        MembersInjector<DashboardStepPresenter> {
  private final Provider<ApiClient> syncServiceProvider;
  private final Provider<UserSessionStore> userSettingsProvider;
  private final Provider<ResultRelay> presenterRouterProvider;
  private final Provider<DataLoader> dateNavigatorProvider;

  public DashboardStepPresenterInjector(
      Provider<ApiClient> syncServiceProvider,
      Provider<UserSessionStore> userSettingsProvider,
      Provider<ResultRelay> presenterRouterProvider,
      Provider<DataLoader> dateNavigatorProvider) {
    // These null checks are asserts, so they take effect only with assertions enabled. Without
    // them, a null provider surfaces as a NullPointerException on the first injectMembers call.
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
    assert presenterRouterProvider != null;
    this.presenterRouterProvider = presenterRouterProvider;
    assert dateNavigatorProvider != null;
    this.dateNavigatorProvider = dateNavigatorProvider;
  }

  public static MembersInjector<DashboardStepPresenter> create(
      Provider<ApiClient> syncServiceProvider,
      Provider<UserSessionStore> userSettingsProvider,
      Provider<ResultRelay> presenterRouterProvider,
      Provider<DataLoader> dateNavigatorProvider) {
    return new DashboardStepPresenterInjector(
        syncServiceProvider,
        userSettingsProvider,
        presenterRouterProvider,
        dateNavigatorProvider);
  }

  /**
   * Must run before start, which uses these fields.
   */
  @Override
  public void injectMembers(DashboardStepPresenter instance) {
    // Rejects a null target with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in declaration order on every injection. The presenter reads these
    // fields without null checks, so each provider must return a usable object.
    instance.syncService = syncServiceProvider.get();
    instance.userSettings = userSettingsProvider.get();
    instance.presenterRouter = presenterRouterProvider.get();
    instance.dateNavigator = dateNavigatorProvider.get();
  }
}
