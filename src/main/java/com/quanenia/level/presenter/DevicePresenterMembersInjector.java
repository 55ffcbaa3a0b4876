/*
 * Dagger members injector for DevicePresenter. It sets preferences from the ApiClient provider
 * named deviceProvider and user from the User provider, calling get() once for each. A null
 * instance throws NullPointerException before any field is set, and the constructor asserts only
 * run when assertions are enabled.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.model.User;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DevicePresenterMembersInjector implements MembersInjector<DevicePresenter> {
  private final Provider<ApiClient> deviceProvider;

  private final Provider<User> userProvider;

  public DevicePresenterMembersInjector(
      Provider<ApiClient> deviceProvider, Provider<User> userProvider) {
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<DevicePresenter> create(
      Provider<ApiClient> deviceProvider, Provider<User> userProvider) {
    return new DevicePresenterMembersInjector(deviceProvider, userProvider);
  }

  @Override
  public void injectMembers(DevicePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = deviceProvider.get();
    instance.user = userProvider.get();
  }
}
