/*
 * Stores one provider per injected field and, in injectMembers, assigns each provider's get()
 * result to DevicePresenter2's userSettings and syncService; create only forwards to the
 * constructor.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;

/**
 * Dagger members injector that sets userSettings and syncService on DevicePresenter2.
 */
public final class DevicePresenter2_MembersInjector implements
        MembersInjector<DevicePresenter2> {
  /**
   * Both are read on every injectMembers call, so one injector can fill many presenters, each
   * getting whatever its provider returns at that moment.
   */
  private final Provider<UserSessionStore> userSettingsProvider;
  private final Provider<ApiClient> syncServiceProvider;

  public DevicePresenter2_MembersInjector(
      Provider<UserSessionStore> userSettingsProvider,
      Provider<ApiClient> syncServiceProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is stored and throws at
    // the first injectMembers call.
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
  }

  public static MembersInjector<DevicePresenter2> create(
      Provider<UserSessionStore> userSettingsProvider,
      Provider<ApiClient> syncServiceProvider) {
    return new DevicePresenter2_MembersInjector(
        userSettingsProvider,
        syncServiceProvider);
  }

  /**
   * Must run before saveUserAndConnect or updateCharity, which use both fields.
   */
  @Override
  public void injectMembers(DevicePresenter2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSettings = userSettingsProvider.get();
    instance.syncService = syncServiceProvider.get();
  }
}
