/*
 * Dagger members injector for ProfilePresenter. It fills userStore, settingsStore and eventBus
 * from three providers, calling get() once for each field. A null instance throws
 * NullPointerException before any field is set. The constructor asserts only run when assertions
 * are enabled, so a null provider otherwise surfaces later, when injectMembers calls get().
 */
package com.quanenia.level.presenter;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelay;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProfilePresenterMembersInjector implements MembersInjector<ProfilePresenter> {
  private final Provider<UserSessionStore> dataProvider;

  private final Provider<ApiClient> settingsProvider;

  private final Provider<ResultRelay> eventBusProvider;

  public ProfilePresenterMembersInjector(
      Provider<UserSessionStore> dataProvider,
      Provider<ApiClient> settingsProvider,
      Provider<ResultRelay> eventBusProvider) {
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ProfilePresenter> create(
      Provider<UserSessionStore> dataProvider,
      Provider<ApiClient> settingsProvider,
      Provider<ResultRelay> eventBusProvider) {
    return new ProfilePresenterMembersInjector(dataProvider, settingsProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = dataProvider.get();
    instance.settingsStore = settingsProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
