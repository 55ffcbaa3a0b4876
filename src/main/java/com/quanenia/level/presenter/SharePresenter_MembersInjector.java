/*
 * Sets a SharePresenter's eventBus, preferences and cache fields, whose types differ from the
 * other presenters' injected fields, from Dagger providers. The presenter's start subscribes on
 * eventBus and passes preferences' auth identifier to the view, and requestPasswordReset calls
 * cache. injectMembers must therefore run before either of them. The static create only forwards
 * its three providers to the constructor.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.quanenia.level.api.ApiClient.CustomApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelay;

public final class SharePresenter_MembersInjector implements MembersInjector<SharePresenter> {
  private final Provider<ResultRelay> eventBusProvider;
  private final Provider<UserSessionStore> preferencesProvider;
  private final Provider<CustomApiClient> cacheProvider;

  public SharePresenter_MembersInjector(
      Provider<ResultRelay> eventBusProvider,
      Provider<UserSessionStore> preferencesProvider,
      Provider<CustomApiClient> cacheProvider) {
    // These asserts only run when assertions are enabled, so they do not stop a null provider
    // otherwise.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<SharePresenter> create(
      Provider<ResultRelay> eventBusProvider,
      Provider<UserSessionStore> preferencesProvider,
      Provider<CustomApiClient> cacheProvider) {
    return new SharePresenter_MembersInjector(eventBusProvider, preferencesProvider, cacheProvider);
  }

  @Override
  public void injectMembers(SharePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per provider per call, so reinjecting may swap in new objects if a provider
    // creates them.
    instance.eventBus = eventBusProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.cache = cacheProvider.get();
  }
}
