/*
 * Dagger members injector for CreateAccountPresenter. injectMembers fills four package-visible
 * fields, two from each provider, and calls get() once per field. Whether eventBus and settings,
 * or preferences and profileStore, end up as the same instance depends on the providers' scopes.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelay;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateAccountPresenterMembersInjector
    implements MembersInjector<CreateAccountPresenter> {
  private final Provider<UserSessionStore> dataProvider;

  private final Provider<ResultRelay> deviceProvider;

  public CreateAccountPresenterMembersInjector(
      Provider<UserSessionStore> dataProvider, Provider<ResultRelay> deviceProvider) {
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
  }

  public static MembersInjector<CreateAccountPresenter> create(
      Provider<UserSessionStore> dataProvider, Provider<ResultRelay> deviceProvider) {
    return new CreateAccountPresenterMembersInjector(dataProvider, deviceProvider);
  }

  @Override
  public void injectMembers(CreateAccountPresenter instance) {
    // A null instance fails at once instead of part-way through injection. The asserts in the
    // constructor only run when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = dataProvider.get();
    instance.eventBus = deviceProvider.get();
    instance.settings = deviceProvider.get();
    instance.profileStore = dataProvider.get();
  }
}
