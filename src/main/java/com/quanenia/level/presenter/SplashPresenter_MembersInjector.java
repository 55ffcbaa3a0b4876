/*
 * Dagger members injector holding one Provider per SplashPresenter dependency. injectMembers calls
 * get() on each and writes the results into the presenter's package-private fields in the order
 * bus, userManager, friendsApi, apiClient. friendsApi takes an ApiClient, which the presenter uses
 * for the token checks. apiClient takes the nested ApiClient.CustomApiClient, which it uses for
 * the version request.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelay;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills SplashPresenter's package-private fields. This must run before start(), which uses bus,
 * apiClient and friendsApi.
 */
public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<ResultRelay> busProvider;
  /**
   * userManager is read only when routing, but routing can start from the timer or from any bus
   * result, so it must be set before start() too.
   */
  private final Provider<UserSessionStore> userManagerProvider;
  private final Provider<ApiClient> friendsApiProvider;
  private final Provider<ApiClient.CustomApiClient> apiClientProvider;

  public SplashPresenter_MembersInjector(
      Provider<ResultRelay> busProvider,
      Provider<UserSessionStore> userManagerProvider,
      Provider<ApiClient> friendsApiProvider,
      Provider<ApiClient.CustomApiClient> apiClientProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert friendsApiProvider != null;
    this.friendsApiProvider = friendsApiProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<SplashPresenter> create(
      Provider<ResultRelay> busProvider,
      Provider<UserSessionStore> userManagerProvider,
      Provider<ApiClient> friendsApiProvider,
      Provider<ApiClient.CustomApiClient> apiClientProvider) {
    return new SplashPresenter_MembersInjector(
        busProvider, userManagerProvider, friendsApiProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.friendsApi = friendsApiProvider.get();
    instance.apiClient = apiClientProvider.get();
  }
}
