/*
 * Injects DeviceConnectionPresenter's preferences and event bus from two providers. The
 * constructor and create only store the providers, and injectMembers copies one value from each
 * onto the instance.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelay;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * Injects only preferences and eventBus. deviceClient is created in start, and cachedView is set
 * on authentication.
 */
public final class DeviceConnectionPresenterMembersInjector implements MembersInjector<DeviceConnectionPresenter> {

  private final Provider<UserSessionStore> preferencesProvider;
  private final Provider<ResultRelay> eventBusProvider;

  public DeviceConnectionPresenterMembersInjector(
      Provider<UserSessionStore> preferencesProvider,
      Provider<ResultRelay> eventBusProvider) {
    // The asserts take effect only when assertions are enabled. Otherwise a null provider fails at
    // injection.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DeviceConnectionPresenter> create(
      Provider<UserSessionStore> preferencesProvider,
      Provider<ResultRelay> eventBusProvider) {
    return new DeviceConnectionPresenterMembersInjector(preferencesProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(DeviceConnectionPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This must run before start, which subscribes on eventBus and reads preferences.
    instance.preferences = preferencesProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
